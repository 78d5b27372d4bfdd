package com.norvovel.eruption.android;

/**
 * Stand-in for the native engine's scene-graph node type (the engine is not rebuilt): the members
 * that Figure implements.
 */
public interface NodeDeformerNode {

    void getToWorldTransform(Transform dest);

    void setTransform(Transform transform);

    void getTransform(Transform dest);

    void setIdentity();

    void setTranslate(Vector3D v);

    void setRotateEuler(int axismask, Vector3D rot);

    void mulScale(Vector3D scale);

    void resetTransform();

    void addSiblingNode(NodeDeformerNode node, Transform offset);

    void removeFromParent();

    void setVisible(boolean visible);

    boolean isVisible();

    NodeDeformer getParent();

    int getParentIndex();
}
