/*
 * Has no fields; in a Y2Request its function name is clearschedule.
 */
package milato.y2.message.controller;

public class ClearScheduleInput {
}
