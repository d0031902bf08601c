package com.sylefen.saas_reconfiguration.modules.base;

import com.bumptech.glide.annotation.GlideModule;

import d.c.a.q.a_2;

/**
 * Registered through the GlideModule annotation. The overridden a() returns false for this module.
 */
@GlideModule
public class SchoAppGlideModule extends a_2 {
	@Override
	public boolean a() {
		return false;
	}
}
