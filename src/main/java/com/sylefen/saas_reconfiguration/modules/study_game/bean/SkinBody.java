/*
 * Serializable layout of a game map skin: one background, plus lists of big nodes, small nodes and
 * the coordinate paths that join them. It only stores these values and checks nothing.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 皮肤主体
 */
public class SkinBody implements Serializable {


    private NodeBackground background; //背景
    private List<NodeBig> bigNodeList; // 大节点列表
    private List<NodeXyPath> nodesXyPathList; // 节点下的坐标轨迹(连接各个节点的线路)
    private List<NodeSmall> smallNodeList; // 小节点列表

    public NodeBackground getBackground() {
        return background;
    }

    /**
     * Each list getter returns the stored reference, which is null until its setter runs, so
     * callers that loop over it must handle null.
     */
    public List<NodeBig> getBigNodeList() {
        return bigNodeList;
    }

    public List<NodeXyPath> getNodesXyPathList() {
        return nodesXyPathList;
    }

    public List<NodeSmall> getSmallNodeList() {
        return smallNodeList;
    }

    public void setBackground(NodeBackground background) {
        this.background = background;
    }

    public void setBigNodeList(List<NodeBig> bigNodeList) {
        this.bigNodeList = bigNodeList;
    }

    public void setNodesXyPathList(List<NodeXyPath> nodesXyPathList) {
        this.nodesXyPathList = nodesXyPathList;
    }

    public void setSmallNodeList(List<NodeSmall> smallNodeList) {
        this.smallNodeList = smallNodeList;
    }
}
