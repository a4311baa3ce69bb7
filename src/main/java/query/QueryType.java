/*
 * Names the four query modes; QueryState.start always sets GETTER.
 */
package query;

public enum QueryType {
  CONTAIN, DEGREE, GETTER, GATHER
}
