// Stand-in for the AndEngine engine's PathModifier: moves an entity's position along a path of
// points at an even speed over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine, whose PathModifier throws when made with a path of fewer than two points, this
 * class takes any Path without that check.
 */
public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration, null);
		this.mPath = pPath;
	}

	@Override
	protected void onSetPercentage(final IEntity pEntity, final float pPercentageDone) {
		final Path path = this.mPath;
		float distance = pPercentageDone * path.getLength();
		int segment = 0;
		while (segment < path.mCount - 2 && distance > path.getSegmentLength(segment)) {
			distance -= path.getSegmentLength(segment);
			segment++;
		}
		final float segmentLength = path.getSegmentLength(segment);
		final float ratio = segmentLength == 0 ? 1 : Math.min(1, distance / segmentLength);
		pEntity.setPosition(path.mX[segment] * (1 - ratio) + path.mX[segment + 1] * ratio,
				path.mY[segment] * (1 - ratio) + path.mY[segment + 1] * ratio);
	}

	@Override
	public PathModifier deepCopy() {
		// The copy shares this Path object, whereas AndEngine's copy takes its own copy of the
		// path.
		return new PathModifier(this.mDuration, this.mPath);
	}

	public static class Path {
		private final float[] mX;
		private final float[] mY;
		private int mCount;

		public Path(final int pCapacity) {
			this.mX = new float[pCapacity];
			this.mY = new float[pCapacity];
		}

		public Path to(final float pX, final float pY) {
			this.mX[this.mCount] = pX;
			this.mY[this.mCount] = pY;
			this.mCount++;
			return this;
		}

		private float getSegmentLength(final int pSegment) {
			return (float) Math.hypot(this.mX[pSegment + 1] - this.mX[pSegment], this.mY[pSegment + 1] - this.mY[pSegment]);
		}

		private float getLength() {
			float length = 0;
			for (int i = 0; i < this.mCount - 1; i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}
	}
}
