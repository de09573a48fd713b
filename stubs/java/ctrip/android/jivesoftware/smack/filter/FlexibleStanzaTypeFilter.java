// Stands in for Smack's FlexibleStanzaTypeFilter as repackaged in the chat SDK.
package ctrip.android.jivesoftware.smack.filter;

import ctrip.android.jivesoftware.smack.packet.Stanza;

import java.lang.reflect.ParameterizedType;

/** Accepts stanzas of the subclass's type argument S that acceptSpecific also accepts. */
public abstract class FlexibleStanzaTypeFilter<S extends Stanza> implements StanzaFilter {
    private final Class<?> stanzaType;

    protected FlexibleStanzaTypeFilter() {
        Object t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        stanzaType = (Class<?>) t;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean accept(Stanza stanza) {
        return stanzaType.isInstance(stanza) && acceptSpecific((S) stanza);
    }

    protected abstract boolean acceptSpecific(S stanza);
}
