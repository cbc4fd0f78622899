/*
 * Has no fields; in a Y2Request its function name is querydisklist.
 */
package milato.y2.message.disk;

public class QueryDiskListInput {
}
