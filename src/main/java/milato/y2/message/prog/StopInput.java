/*
 * Empty request to stop playing; it carries no fields.
 */
package milato.y2.message.prog;

public class StopInput {
}
