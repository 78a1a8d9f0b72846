package com.hs.imlibrary.DBManager;

/**
 * Column types for the tables BaseDao creates from annotated beans. The type comes back with a
 * leading space, as BaseDao appends it right after the column name.
 */
public class DBUtils {

    public static String getColumnType(String javaTypeName) {
        switch (javaTypeName) {
            case "int":
            case "java.lang.Integer":
            case "long":
            case "java.lang.Long":
            case "short":
            case "java.lang.Short":
            case "boolean":
            case "java.lang.Boolean":
                return " INTEGER";
            case "float":
            case "java.lang.Float":
            case "double":
            case "java.lang.Double":
                return " REAL";
            case "[B":
                return " BLOB";
            default:
                return " TEXT";
        }
    }
}
