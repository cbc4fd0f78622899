/*
 * Has no fields; in a Y2Request its function name is reset2factory.
 */
package milato.y2.message.controller;

public class Reset2FactoryInput {
}
