package query;

/**
 * Type in which a cursor column is read.
 */
public enum ColumnType {
    STRING,
    LONG,
    INT,
    BOOLEAN,
    BIG_DECIMAL,
    FLOAT
}
