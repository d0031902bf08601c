package com.sylefen.saas_reconfiguration.modules.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Registered through the GlideModule annotation. The overridden isManifestParsingEnabled() returns false for this module.
 */
@GlideModule
public class SchoAppGlideModule extends AppGlideModule {
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
