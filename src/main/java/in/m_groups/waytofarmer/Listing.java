/*
 * Holds one user's contact and place details as strings. UserDetailsAdapter prints every field
 * except name into a single block of text.
 */
package in.m_groups.waytofarmer;

public class Listing {
    String name;
    String email;
    String mobileNo;
    String address;
    String state;
    String district;
    String mandal;
    public Listing(String name,String email,String mobileNo,String address,String state,String district,String mandal){
        this.name=name;
        this.email=email;
        this.mobileNo=mobileNo;
        this.address=address;
        this.state=state;
        this.district=district;
        this.mandal=mandal;
    }
}
