// Stands in for Smack's StreamError as repackaged in the chat SDK: a copy of Smack's stream error.
package ctrip.android.jivesoftware.smack.packet;

/** A stream-level error the server closed the connection with (RFC 6120 4.9). */
public class StreamError {
    /** Same names as Smack's StreamError.Condition. */
    public enum Condition {
        bad_format, bad_namespace_prefix, conflict, connection_timeout, host_gone, host_unknown,
        improper_addressing, internal_server_error, invalid_from, invalid_namespace, invalid_xml,
        not_authorized, not_well_formed, policy_violation, remote_connection_failed, reset,
        resource_constraint, restricted_xml, see_other_host, system_shutdown, undefined_condition,
        unsupported_encoding, unsupported_feature, unsupported_stanza_type, unsupported_version
    }

    private final Condition condition;
    private final String conditionText;
    private final String text;

    public StreamError(org.jivesoftware.smack.packet.StreamError error) {
        condition = Condition.valueOf(error.getCondition().name());
        conditionText = error.getConditionText();
        text = error.toString();
    }

    public Condition getCondition() {
        return condition;
    }

    public String getConditionText() {
        return conditionText;
    }

    @Override
    public String toString() {
        return text;
    }
}
