/*
 * Holds no data; only the event type itself carries meaning.
 */
package com.garsafen.driver.event;

public class SendDriverJoinInfoEvent {
}
