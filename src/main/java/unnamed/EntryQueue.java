/*
 * Keeps pending request entries in insertion order. add appends, poll takes the oldest or returns
 * null when empty, and remove drops the first entry whose listener is the given object. Each Entry
 * binds a tag, source, priority and listener, and subscribe or subscribeAll stores the source's
 * handle so dispose can cancel it. The priority is stored but plays no part in the order.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class EntryQueue
{
    public final List<Entry> entries = new LinkedList<>();

    public Entry poll()
    {
        if (entries.size() > 0)
        {
            Entry entry = entries.get(0);
            // Entry keeps Object equality, so this removes exactly the head just read.
            entries.remove(entry);
            return entry;
        }
        return null;
    }

    public void add(Entry entry)
    {
        entries.add(entry);
    }

    public boolean remove(RequestListener subscriber)
    {
        for (Entry entry : entries)
        {
            // The match is by identity, so an entry already disposed has a null listener and never
            // matches.
            if (entry.getListener() == subscriber)
            {
                // Returning right after the removal ends the loop before the iterator can see the
                // changed list and throw ConcurrentModificationException.
                entries.remove(entry);
                return true;
            }
        }
        return false;
    }

    public static class Entry
    {
        public final String tag;
        public final RequestSource source;
        public final int priority;
        public RequestListener listener;
        public RequestHandle disposable;

        public Entry(String tag, RequestSource source, int priority, RequestListener listener)
        {
            this.tag = tag;
            this.source = source;
            this.priority = priority;
            this.listener = listener;
        }

        /**
         * Clearing the handle makes a second dispose a no-op.
         */
        public void dispose()
        {
            if (disposable != null)
            {
                disposable.cancel();
                disposable = null;
            }
            listener = null;
        }

        public void subscribe(RequestListener listener)
        {
            disposable = source.subscribe(tag, listener);
        }

        public void deliver(RequestMessage message)
        {
            source.deliver(tag, message);
        }

        public void subscribeAll(List<Fetcher> fetchers, RequestListener listener)
        {
            disposable = source.subscribeAll(tag, fetchers, listener);
        }

        public RequestListener getListener()
        {
            return listener;
        }

        public int getPriority()
        {
            return priority;
        }
    }
}
