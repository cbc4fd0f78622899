package milato.y2.common;

/**
 * Alignment along one axis: NEAR is left or top, FAR is right or bottom.
 */
public enum AlignmentType {
	/**
	 * Reordering changes each constant's ordinal; the names stay the same.
	 */
	NEAR, CENTER, FAR
}
