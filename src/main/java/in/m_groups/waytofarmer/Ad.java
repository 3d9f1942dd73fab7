/*
 * Holds one ad's fields as strings. The long constructor fills id, title, crop name and picture
 * through the short one, then adds quantity, price and unit.
 */
package in.m_groups.waytofarmer;

public class Ad {
    String id;
    String title;
    String cropName;
    String quantity;
    String quantityUnit;
    String price;
    String picture;
    public Ad(String id,String title,String picture,String cropName,String quantity,String price,String quantityUnit){
        // The two constructors take picture and cropName in opposite orders, so they are swapped
        // here to fit the short constructor.
        this(id,title,cropName,picture);
        this.quantity=quantity;
        this.price=price;
        this.quantityUnit=quantityUnit;
    }
    public Ad(String id,String title,String cropName,String picture){
        this.id=id;
        this.title=title;
        this.cropName=cropName;
        this.picture=picture;
    }
}
