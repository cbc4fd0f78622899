/*
 * Empty request for the font query; it carries no fields.
 */
package milato.y2.message.font;

public class QueryFontsInput {
}
