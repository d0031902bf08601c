/*
 * A serializable type with no fields beyond its serial version, so instances carry no data.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * One part of a game map's skin (see SkinBody); the map screen lists the quests without drawing it.
 */
public class NodeSmall implements Serializable {

    private static final long serialVersionUID = 1L;
}
