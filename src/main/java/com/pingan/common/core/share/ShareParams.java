/*
 * A plain mutable holder with public fields and no checks or defaults, so strings start null and
 * flags false until the sharer fills them; shareType picks one of the two kinds.
 */
package com.pingan.common.core.share;

/**
 * What a share sends: the kind of share, the shared item and the mini program page it opens.
 */
public class ShareParams {

    public enum ShareType {
        MINI_PROGRAM, PRACTICE_ROBOT
    }

    public ShareType shareType;
    public String category;
    public String contentType;
    public String id;
    public String exerciseId;
    public String title;
    public String description;
    public String imageUrl;
    public boolean isMiniProgram;
    public boolean withMiniProgram;
    public String miniProgramPath;
}
