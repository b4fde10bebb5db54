/*
 * A plain value holder for one bookmarked post, filled from a favourites row by
 * BookmarkDatabase.getBookmarks; postId is what opens or deletes the post.
 */
package app.bookmarks;

/**
 * One saved post, as stored in the favourites table.
 */
public final class Bookmark {
    public int postId;
    public String imageUrl;
    public String title;
    public String url;
    public String category;
    public String date;

    public Bookmark(int postId, String imageUrl, String title, String url, String category, String date) {
        this.postId = postId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.category = category;
        this.date = date;
    }
}
