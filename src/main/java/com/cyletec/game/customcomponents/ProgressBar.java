/*
 * Draws a horizontal progress bar on a HUD bound to the given camera. It is made of a background
 * rectangle, a progress rectangle whose width tracks the percentage, and a four-line frame. They
 * are attached in that order, so the frame draws over the fill and the fill draws over the
 * background. Each part's color is set separately. setProgress turns a percentage into pixels
 * through a ratio fixed at construction.
 */
package com.cyletec.game.customcomponents;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.ui.activity.BaseGameActivity;

public class ProgressBar extends HUD 
{
        // ===========================================================
        // Constants
        // ===========================================================

        private static final float FRAME_LINE_WIDTH = 3.0f;

        // ===========================================================
        // Fields
        // ===========================================================

        private final Rectangle mBackgroundRectangle;
        /**
         * Frame edges, clockwise from the top-left corner: top, right, bottom and left, each 3
         * pixels wide.
         */
        private final Line[] mFrameLines = new Line[4];
        private final Rectangle mProgressRectangle;

        /**
         * Pixels per one percent. A width of 200 gives 2, so setProgress(50) makes the fill 100
         * pixels wide.
         */
        private final float mPixelsPerPercentRatio;

        // ===========================================================
        // Constructors
        // ===========================================================

        public ProgressBar(final Camera pCamera, final float pX, final float pY, final float pWidth, final float pHeight, BaseGameActivity act) 
        {
                // Binds the HUD to the camera before any children are built.
                super.setCamera(pCamera);

                mBackgroundRectangle = new Rectangle(pX, pY, pWidth, pHeight, act.getVertexBufferObjectManager());

                mFrameLines[0] = new Line(pX, pY, pX + pWidth, pY, FRAME_LINE_WIDTH, act.getVertexBufferObjectManager());
                mFrameLines[1] = new Line(pX + pWidth, pY, pX + pWidth, pY + pHeight, FRAME_LINE_WIDTH, act.getVertexBufferObjectManager());
                mFrameLines[2] = new Line(pX + pWidth, pY + pHeight, pX, pY + pHeight, FRAME_LINE_WIDTH, act.getVertexBufferObjectManager());
                mFrameLines[3] = new Line(pX, pY + pHeight, pX, pY, FRAME_LINE_WIDTH, act.getVertexBufferObjectManager());

                // Starts at full width until setProgress is called.
                mProgressRectangle = new Rectangle(pX, pY, pWidth, pHeight, act.getVertexBufferObjectManager());

                super.attachChild(mBackgroundRectangle);
                super.attachChild(mProgressRectangle);
                for(int i = 0; i < mFrameLines.length; i++) {
                        super.attachChild(mFrameLines[i]);
                }

                mPixelsPerPercentRatio = pWidth / 100.0f;
        }

        // ===========================================================
        // Getter & Setter
        // ===========================================================

        public void setBackColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
                mBackgroundRectangle.setColor(pRed, pGreen, pBlue, pAlpha);
        }

        public void setFrameColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
                for(int i = 0; i < mFrameLines.length; i++) {
                        mFrameLines[i].setColor(pRed, pGreen, pBlue, pAlpha);
                }
        }

        public void setProgressColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
                mProgressRectangle.setColor(pRed, pGreen, pBlue, pAlpha);
        }

        /**
         * Call this method passing a float representing the percentage (0 == 0%, 100 == 100%)
         * @param pProgress
         */
        public void setProgress(final float pProgress) {
                // Negative progress sets the fill to zero width. Any other value is multiplied as
                // given, with no upper clamp.
                if(pProgress < 0){
                        mProgressRectangle.setWidth(0);
                        return;
                }

                mProgressRectangle.setWidth(mPixelsPerPercentRatio * pProgress);
        }
}
