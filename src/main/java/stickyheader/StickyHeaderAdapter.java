/*
 * Maps an adapter position to the text of its section.
 */
package stickyheader;

/**
 * An adapter that names the section of a position, shown beside the scroll thumb.
 */
public interface StickyHeaderAdapter {
    String getHeaderText(int position);
}
