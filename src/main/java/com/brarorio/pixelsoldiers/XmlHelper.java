/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarorio.pixelsoldiers;

public class XmlHelper {
}
