/*
 * Empty request for a controller search; it carries no fields.
 */
package milato.y2.message.net;

public class SearchControllerInput {
}
