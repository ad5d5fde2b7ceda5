package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one favorite entry. All numeric fields are boxed, so each is null when its key is
 * missing or null, and unboxing such a value throws NullPointerException.
 */
public class Favorite {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The area and room counts are Integer, so a fractional JSON number such as 12.5 fails to
     * parse.
     */
    @SerializedName("area")
    @Expose
    private Integer area;
    @SerializedName("rooms_men")
    @Expose
    private Integer roomsMen;
    @SerializedName("rooms_women")
    @Expose
    private Integer roomsWomen;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("parts")
    @Expose
    private Integer parts;
    @SerializedName("suitability")
    @Expose
    private String suitability;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("district")
    @Expose
    private String district;

    /**
     * The coordinates are boxed Doubles; check both for null before using them as a position.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("services")
    @Expose
    private String services;
    /**
     * Each day and holiday has its own price field, read independently, and none is computed from
     * another.
     */
    @SerializedName("price_today")
    @Expose
    private Integer priceToday;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("price_saturday")
    @Expose
    private Integer priceSaturday;
    @SerializedName("price_monday")
    @Expose
    private Integer priceMonday;
    @SerializedName("price_thursday")
    @Expose
    private Integer priceThursday;
    @SerializedName("price_friday")
    @Expose
    private Integer priceFriday;
    @SerializedName("price_eid_fitr")
    @Expose
    private Integer priceEidFitr;
    @SerializedName("price_eid_adha")
    @Expose
    private Integer priceEidAdha;
    /**
     * The image and images fields are both plain strings, each kept exactly as the server sends
     * it.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("catid")
    @Expose
    private Integer catid;

    /**
     * The favoriteid field is separate from id, and the two map to different JSON keys.
     */
    @SerializedName("favoriteid")
    @Expose
    private Integer favoriteid;

    /**
     * A nested object parsed into Review_Details, and null when reviews is absent.
     */
    @SerializedName("reviews")
    @Expose
    private Review_Details reviews;


    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The area
     */
    public Integer getArea() {
        return area;
    }

    /**
     * @param area The area
     */
    public void setArea(Integer area) {
        this.area = area;
    }

    /**
     * @return The roomsMen
     */
    public Integer getRoomsMen() {
        return roomsMen;
    }

    /**
     * @param roomsMen The rooms_men
     */
    public void setRoomsMen(Integer roomsMen) {
        this.roomsMen = roomsMen;
    }

    /**
     * @return The roomsWomen
     */
    public Integer getRoomsWomen() {
        return roomsWomen;
    }

    /**
     * @param roomsWomen The rooms_women
     */
    public void setRoomsWomen(Integer roomsWomen) {
        this.roomsWomen = roomsWomen;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The parts
     */
    public Integer getParts() {
        return parts;
    }

    /**
     * @param parts The parts
     */
    public void setParts(Integer parts) {
        this.parts = parts;
    }

    /**
     * @return The suitability
     */
    public String getSuitability() {
        return suitability;
    }

    /**
     * @param suitability The suitability
     */
    public void setSuitability(String suitability) {
        this.suitability = suitability;
    }

    /**
     * @return The details
     */
    public String getDetails() {
        return details;
    }

    /**
     * @param details The details
     */
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return The district
     */
    public String getDistrict() {
        return district;
    }

    /**
     * @param district The district
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * @return The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return The services
     */
    public String getServices() {
        return services;
    }

    /**
     * @param services The services
     */
    public void setServices(String services) {
        this.services = services;
    }

    /**
     * @return The priceToday
     */
    public Integer getPriceToday() {
        return priceToday;
    }

    /**
     * @param priceToday The price_today
     */
    public void setPriceToday(Integer priceToday) {
        this.priceToday = priceToday;
    }

    /**
     * @return The price
     */
    public Integer getPrice() {
        return price;
    }

    /**
     * @param price The price
     */
    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * @return The priceSaturday
     */
    public Integer getPriceSaturday() {
        return priceSaturday;
    }

    /**
     * @param priceSaturday The price_saturday
     */
    public void setPriceSaturday(Integer priceSaturday) {
        this.priceSaturday = priceSaturday;
    }

    /**
     * @return The priceMonday
     */
    public Integer getPriceMonday() {
        return priceMonday;
    }

    /**
     * @param priceMonday The price_monday
     */
    public void setPriceMonday(Integer priceMonday) {
        this.priceMonday = priceMonday;
    }

    /**
     * @return The priceThursday
     */
    public Integer getPriceThursday() {
        return priceThursday;
    }

    /**
     * @param priceThursday The price_thursday
     */
    public void setPriceThursday(Integer priceThursday) {
        this.priceThursday = priceThursday;
    }

    /**
     * @return The priceFriday
     */
    public Integer getPriceFriday() {
        return priceFriday;
    }

    /**
     * @param priceFriday The price_friday
     */
    public void setPriceFriday(Integer priceFriday) {
        this.priceFriday = priceFriday;
    }

    /**
     * @return The priceEidFitr
     */
    public Integer getPriceEidFitr() {
        return priceEidFitr;
    }

    /**
     * @param priceEidFitr The price_eid_fitr
     */
    public void setPriceEidFitr(Integer priceEidFitr) {
        this.priceEidFitr = priceEidFitr;
    }

    /**
     * @return The priceEidAdha
     */
    public Integer getPriceEidAdha() {
        return priceEidAdha;
    }

    /**
     * @param priceEidAdha The price_eid_adha
     */
    public void setPriceEidAdha(Integer priceEidAdha) {
        this.priceEidAdha = priceEidAdha;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The images
     */
    public String getImages() {
        return images;
    }

    /**
     * @param images The images
     */
    public void setImages(String images) {
        this.images = images;
    }

    /**
     * @return The catid
     */
    public Integer getCatid() {
        return catid;
    }

    /**
     * @param catid The catid
     */
    public void setCatid(Integer catid) {
        this.catid = catid;
    }

    public Integer getFavoriteid() {
        return favoriteid;
    }

    public void setFavoriteid(Integer favoriteid) {
        this.favoriteid = favoriteid;
    }

    /**
     * Returns the stored reference, so changes made by the caller show up in this object.
     */
    public Review_Details getReviews() {
        return reviews;
    }

    public void setReviews(Review_Details reviews) {
        this.reviews = reviews;
    }


}
