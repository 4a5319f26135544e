/*
 * Joins path parts with a pipe. A null or empty path returns just the new part, so "a" and "b"
 * give "a|b".
 */
package com.talrafen.estore.catalog;

public class PathUtils
{
    private static final String DELIM = "|";
    public static String appendToPath(String path, String pathComponent)
    {
        return (path == null || path.isEmpty()) ?
                pathComponent : path + DELIM + pathComponent;
    }
}
