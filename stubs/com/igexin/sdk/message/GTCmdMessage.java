/* Plain stand-in for the Getui push SDK (needs the Getui push servers and its service, not here): the result of a push command (only logged). */
package com.igexin.sdk.message;

/**
 * Empty in this stub; the Getui class carries the command's fields, such as its action.
 */
public class GTCmdMessage {
}
