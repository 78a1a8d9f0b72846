/*
 * Declares a class with no members and no behaviour.
 */
package com.hs.imlibrary.util;

public class VideoFileProvider {}
