/*
 * Five fixed int arrays of attribute ids, grouped by the kind of element they serve.
 */
package app.attrs;

/**
 * Attribute id arrays.
 */
public abstract class ThemeAttrs {

	public static final int[] attrsMain = {16842960, 2130968970, 2130969034, 2130969047, 2130969237, 2130969542, 2130969543,
			2130969544, 2130969545, 2130969546, 2130969592};

	public static final int[] attrsInput = {16842755, 16843245, 2130968642, 2130969494};

	public static final int[] attrsCard = {16844014, 2130968578, 2130969422, 2130969902};

	public static final int[] attrsBadge = {2130969677};

	/**
	 * The id 16842960 appears here and also as the first entry of attrsMain.
	 */
	public static final int[] attrsOverlay = {16842753, 16842960, 2130969598};
}
