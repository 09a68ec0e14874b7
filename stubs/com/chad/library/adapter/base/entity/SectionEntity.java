// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (com.github.CymChad, served by JitPack only,
// not by Maven Central): a list item that is either a section header or a wrapped item.
package com.chad.library.adapter.base.entity;

/**
 * A section list entry: a header row (isHeader, header) or an item row (t).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
