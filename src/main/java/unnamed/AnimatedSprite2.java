/*
 * Draws and animates one block on the screen, picking a fixed sprite or a three-part layered
 * sprite from the kind of its code, and marking it when it is the active screen's selected target.
 * update chooses a looping animation (cursor 57 or 62) while none is set. draw plays that
 * animation and advances its frame. resetAnimations clears every block's animation so update can
 * pick one again. Position, visibility, level and code all come from static helpers, which are
 * given this block.
 */
package unnamed;

import main.GameUtil;
import main.ScreenUtil;
import main.LayoutState;

    /**
     * The fields animation and animationFrame are inherited from Block2. An animationFrame below
     * zero or a null animation means no overlay is drawn.
     */
    public final class AnimatedSprite2 extends Block2 {
        public static Frame2[] frames;
        /**
         * Set once in the constructor from the shared frame table. id must be a valid index into
         * Utils.getFrames(), or construction throws.
         */
        public Frame2 frame;

        public AnimatedSprite2(int type, int x, int y, int id) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.frame = Utils.getFrames()[id];
        }

        public static void resetAnimations() {
            // The count is read again on each pass. Every element of the block list must be an
            // AnimatedSprite2, since the cast below throws on any other type.
            for (int i = 0; i < ScreenUtil.count(ScreenUtil.getBlocks()); i++) {
                AnimatedSprite2 sprite = (AnimatedSprite2) Utils.getAt(ScreenUtil.getBlocks(), i);
                sprite.animation = null;
                sprite.animationFrame = -1;
            }
        }

        @Override
        public final void draw(Graphics2 graphics2) {
            // Hidden blocks and blocks of kind 15 draw nothing at all, not even the base drawing.
            if (!Tables.isVisible(this) || ScreenUtil.getKind(this) == 15) {
                return;
            }

            // Blocks on any level other than 0 use the plain Block2 drawing. Only level 0 gets the
            // code-specific drawing below. A null code at level 0 draws nothing.
            if (LayoutState.getLevel(this) != 0) {
                super.draw(graphics2);
                return;
            }
            if (Tables.getCode(this) != null) {
                // Kinds 13, 31 and 27 each draw one fixed sprite (1060, 1291 or 1224) at the block
                // position. When the block is the selected target, sprite 988 is drawn one pixel
                // above its height.
                if (ByteUtil.toKind(Tables.getCode(this)) == 13) {
                    if (ScreenUtil.getSelected(LayoutState.getActive()) != null && Utils.isTarget(ScreenUtil.getSelected(LayoutState.getActive()), this)) {
                        GameUtil.drawSprite(graphics2, 988, LayoutState.getX(this), ByteUtil.getY(this) - Geometry.getHeight(this) - 1, 0, 33);
                    }
                    GameUtil.drawSprite(graphics2, 1060, LayoutState.getX(this), ByteUtil.getY(this), 0, 33);
                    // Kind 13 also draws a text line centred above it. The text sits 12 pixels
                    // plus one label-font line height above y.
                    LayoutState.drawText(Tables.getFont(), graphics2, ScreenUtil.formatText(Tables.getText()), LayoutState.getX(this), ByteUtil.getY(this) - 10 - 2 - GameUtil.getLineHeight(Tables.getLabelFont()), 2);
                } else if (ByteUtil.toKind(Tables.getCode(this)) == 31) {
                    if (ScreenUtil.getSelected(LayoutState.getActive()) != null && Utils.isTarget(ScreenUtil.getSelected(LayoutState.getActive()), this)) {
                        GameUtil.drawSprite(graphics2, 988, LayoutState.getX(this), ByteUtil.getY(this) - Geometry.getHeight(this) - 1, 0, 33);
                    }
                    GameUtil.drawSprite(graphics2, 1291, LayoutState.getX(this), ByteUtil.getY(this), 0, 33);
                } else if (ByteUtil.toKind(Tables.getCode(this)) == 27) {
                    if (ScreenUtil.getSelected(LayoutState.getActive()) != null && Utils.isTarget(ScreenUtil.getSelected(LayoutState.getActive()), this)) {
                        GameUtil.drawSprite(graphics2, 988, LayoutState.getX(this), ByteUtil.getY(this) - Geometry.getHeight(this) - 1, 0, 33);
                    }
                    GameUtil.drawSprite(graphics2, 1224, LayoutState.getX(this), ByteUtil.getY(this), 0, 33);
                } else {
                    // Any other kind is built from three sprites, whose indices come from the
                    // code. Each has its own layout row for the block's variant. Entry [0] picks
                    // the frame, [1] is an x offset and [2] is a y offset.
                    SpriteData spriteA = LayoutState.getSprites()[Utils.getSpriteIndexA(Tables.getCode(this))];
                    SpriteData spriteB = LayoutState.getSprites()[ScreenUtil.getSpriteIndexB(Tables.getCode(this))];
                    SpriteData spriteC = LayoutState.getSprites()[ByteUtil.getSpriteIndexC(Tables.getCode(this))];
                    // With rotation 1, the x offsets are added and the draw flags are 0, 0.
                    // Otherwise they are subtracted and flags 2, 24 are used. For example, with x
                    // = 100, layout x offset 5 and sprite offset 3, the part lands at 108 with
                    // rotation 1 and at 92 otherwise. y is the same both ways: y minus the layout
                    // y offset plus the frame offset.
                    if (ScreenUtil.getRotation(this) == 1) {
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), LayoutState.getX(this) + LayoutState.getLayouts()[GameUtil.getVariant(this)][0][1] + ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][0][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), 0, 0);
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), LayoutState.getX(this) + LayoutState.getLayouts()[GameUtil.getVariant(this)][1][1] + ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][1][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), 0, 0);
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), LayoutState.getX(this) + LayoutState.getLayouts()[GameUtil.getVariant(this)][2][1] + ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][2][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), 0, 0);
                    } else {
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), (LayoutState.getX(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][0][1]) - ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][0][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteA)[LayoutState.getLayouts()[GameUtil.getVariant(this)][0][0]]), 2, 24);
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), (LayoutState.getX(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][1][1]) - ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][1][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteB)[LayoutState.getLayouts()[GameUtil.getVariant(this)][1][0]]), 2, 24);
                        GameUtil.drawSprite(graphics2, LayoutState.toFrameId(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), (LayoutState.getX(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][2][1]) - ScreenUtil.getSpriteOffset(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), (ByteUtil.getY(this) - LayoutState.getLayouts()[GameUtil.getVariant(this)][2][2]) + Geometry.getOffset(Geometry.getFrameIds(spriteC)[LayoutState.getLayouts()[GameUtil.getVariant(this)][2][0]]), 2, 24);
                    }
                    // The animation overlay is drawn from the current entry of the frame sequence.
                    // The frame's own x and y offsets are applied, with flags 0, 3.
                    if ((ScreenUtil.getAnimationFrame(this) >= 0) && (Utils.getAnimation(this) != null) && (LayoutState.getLevel(this) == 0)) {
                        GameUtil.drawSprite(graphics2, Tables.getSpriteId(LayoutState.getFrameSequence(Utils.getAnimation(this))[ScreenUtil.getAnimationFrame(this)]), LayoutState.getX(this) + LayoutState.getFrameHeight(LayoutState.getFrameSequence(Utils.getAnimation(this))[ScreenUtil.getAnimationFrame(this)]), ByteUtil.getY(this) + Utils.getOffsetY(LayoutState.getFrameSequence(Utils.getAnimation(this))[ScreenUtil.getAnimationFrame(this)]), 0, 3);
                        // The frame advances only when the random value is even, so on average
                        // every other draw. When it reaches the sequence length it wraps to 0: a
                        // 4-frame sequence goes 3, 4, then 0.
                        if (LayoutState.random() % 2 == 0) {
                            this.animationFrame = ScreenUtil.getAnimationFrame(this) + 1;
                            if (ScreenUtil.getAnimationFrame(this) >= LayoutState.getFrameSequence(Utils.getAnimation(this)).length) {
                                this.animationFrame = 0;
                            }
                        }
                    }

                    // When the block is the selected target, the code's icon sits 7 pixels plus a
                    // label line above the block height, and sprite 988 sits 2 pixels above the
                    // height. Otherwise only the icon is drawn, 3 pixels plus a label line above.
                    if (ScreenUtil.getSelected(LayoutState.getActive()) != null && Utils.isTarget(ScreenUtil.getSelected(LayoutState.getActive()), this)) {
                        ByteUtil.drawImage(Utils.getIconImage(), graphics2, ByteUtil.getSpriteIndex(Tables.getCode(this)), LayoutState.getX(this), (ByteUtil.getY(this) - Geometry.getHeight(this)) - GameUtil.getLineHeight(Tables.getLabelFont()) - 7, 2, Utils.getDrawFlags());
                        GameUtil.drawSprite(graphics2, 988, LayoutState.getX(this), ByteUtil.getY(this) - Geometry.getHeight(this) - 2, 0, 33);
                    } else {
                        ByteUtil.drawImage(Utils.getIconImage(), graphics2, ByteUtil.getSpriteIndex(Tables.getCode(this)), LayoutState.getX(this), ((ByteUtil.getY(this) - Geometry.getHeight(this)) - 3) - GameUtil.getLineHeight(Tables.getLabelFont()), 2, Utils.getDrawFlags());
                    }
                }
            }
        }

        @Override
        public final void update() {
            // A new animation is chosen only while none is set. An animation that is already
            // running is left alone until resetAnimations clears it.
            if (Utils.getAnimation(this) == null) {
                // This branch runs only on active screens with index 9 or 10 whose cursor code is
                // positive. The code indexes kinds, so only 1 to 6 fit. A larger code throws
                // ArrayIndexOutOfBoundsException.
                if (ScreenUtil.indexOf(LayoutState.getActive()) >= 9 && ScreenUtil.indexOf(LayoutState.getActive()) <= 10 && Utils.codeOf(ScreenUtil.getCursor(LayoutState.getActive())) > 0) {
                    int index = Utils.codeOf(ScreenUtil.getCursor(LayoutState.getActive()));
                    // kind expected for each slot index
                    byte kinds[] = {
                            -1, 9, 9, 10, 10, 11, 11
                    };
                    // When the cursor's expected kind matches this block, the method returns early
                    // and the pending-code check below is skipped. With a hover at the last step
                    // of its path, cursor 62 is set. With a hover elsewhere in the path, no
                    // animation is set.
                    if (kinds[index] == ByteUtil.toKind(Tables.getCode(this))) {
                        if (LayoutState.getHovered(LayoutState.getActive()) != null) {
                            if (LayoutState.getHovered(LayoutState.getActive()) != null && Utils.getPathIndex(LayoutState.getHovered(LayoutState.getActive())) + 1 == ScreenUtil.getPath(LayoutState.getHovered(LayoutState.getActive())).length) {
                                this.animation = Utils.getCursors()[62];
                                this.animationFrame = 0;
                            }
                            super.update();
                            return;
                        } else {
                            // With nothing hovered, cursor animation 57 starts from its first
                            // frame.
                            this.animation = Utils.getCursors()[57];
                            this.animationFrame = 0;
                            super.update();
                            return;
                        }
                    }
                }
                // The pending code is read only after clearPendingCode has been called. Its value
                // is compared with this block's kind.
                ByteUtil.clearPendingCode();
                byte target = Tables.getPendingCode();
                // A match with nothing hovered starts animation 57. A match while hovering starts
                // 62 if the hover is on the last step of its path (path index + 1 equals path
                // length), otherwise 57. Both reset the frame to 0 so draw begins at the start of
                // the sequence.
                if (LayoutState.getHovered(LayoutState.getActive()) == null && target == ByteUtil.toKind(Tables.getCode(this))) {
                    this.animation = Utils.getCursors()[57];
                    this.animationFrame = 0;
                } else if (LayoutState.getHovered(LayoutState.getActive()) != null && target == ByteUtil.toKind(Tables.getCode(this))) {
                    if (Utils.getPathIndex(LayoutState.getHovered(LayoutState.getActive())) + 1 == ScreenUtil.getPath(LayoutState.getHovered(LayoutState.getActive())).length) {
                        this.animation = Utils.getCursors()[62];
                    } else {
                        this.animation = Utils.getCursors()[57];
                    }
                    this.animationFrame = 0;
                }
            }
            // Block2's update runs on every path through this method, including the early returns
            // above.
            super.update();
        }
    }
