/*
 * Plain holder that pairs a title with a drawable resource id; GridAdapter reads both fields
 * directly.
 */
package in.m_groups.waytofarmer;

public class GridItem {
    String title;
    int imageResource;
    public GridItem(String title,int imageResource){
        this.title=title;
        this.imageResource=imageResource;
    }
}
