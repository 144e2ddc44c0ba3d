package com.renlenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.renlenix.spotbroslib.AppResources;

import java.util.HashMap;
import java.util.Objects;

/**
 * Builds a tinted copy of a drawable and puts it on menu items, buttons, image views or
 * backgrounds. Set a drawable and a non-zero color, call tint2(), then call an apply method. The
 * class also keeps a static table from icon names to drawable resource ids.
 */
public class MapIconBuilder {

    /**
     * Shared by every instance and empty until populateIconIds() runs. Before that, every lookup
     * returns null.
     */
    private static HashMap<String, Integer> iconIds = new HashMap<>();

    private Drawable drawable;
    /**
     * Stays 0 until withColor2() or withColorResource() sets it. tint2() reads 0 as "not set", so
     * a fully transparent color (0x00000000) cannot be used as a tint.
     */
    private @ColorInt int color;

    /**
     * Stays null until tint2() succeeds. Every apply method and getTintedDrawable() depends on it.
     */
    private Drawable tintedDrawable;

    /**
     * Used only to resolve color and drawable resource ids.
     */
    @NonNull
    Context context;

    public MapIconBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Fills the shared table. Calling it again puts the same ids over the same keys, so it is
     * idempotent. Keys are case-sensitive: "Bank" matches, "bank" does not. Variant keys such as
     * "BankJp" are separate entries and never fall back to their base name.
     */
    public static void populateIconIds() {
        iconIds.put("Aerialway", AppResources.DrawableRes.aerialway);
        iconIds.put("Airfield", AppResources.DrawableRes.airfield);
        iconIds.put("Airport", AppResources.DrawableRes.airport);
        iconIds.put("AlcoholShop", AppResources.DrawableRes.alcohol_shop);
        iconIds.put("AmericanFootball", AppResources.DrawableRes.american_football);
        iconIds.put("AmusementPark", AppResources.DrawableRes.amusement_park);
        iconIds.put("Aquarium", AppResources.DrawableRes.aquarium);
        iconIds.put("Arrow", AppResources.DrawableRes.arrow_maki_icon);
        iconIds.put("ArtGallery", AppResources.DrawableRes.art_gallery);
        iconIds.put("Attraction", AppResources.DrawableRes.attraction);
        iconIds.put("Bakery", AppResources.DrawableRes.bakery);
        iconIds.put("BankJp", AppResources.DrawableRes.bank_jp);
        iconIds.put("Bank", AppResources.DrawableRes.bank);
        iconIds.put("Bar", AppResources.DrawableRes.bar);
        iconIds.put("Barrier", AppResources.DrawableRes.barrier);
        iconIds.put("Baseball", AppResources.DrawableRes.baseball);
        iconIds.put("Basketball", AppResources.DrawableRes.basketball);
        iconIds.put("Bbq", AppResources.DrawableRes.bbq);
        iconIds.put("Beach", AppResources.DrawableRes.beach);
        iconIds.put("Beer", AppResources.DrawableRes.beer);
        iconIds.put("BicycleShare", AppResources.DrawableRes.bicycle_share);
        iconIds.put("Bicycle", AppResources.DrawableRes.bicycle);
        iconIds.put("BloodBank", AppResources.DrawableRes.blood_bank);
        iconIds.put("BowlingAlley", AppResources.DrawableRes.bowling_alley);
        iconIds.put("Bridge", AppResources.DrawableRes.bridge);
        iconIds.put("BuildingAlt1", AppResources.DrawableRes.building_alt1);
        iconIds.put("Building", AppResources.DrawableRes.building);
        iconIds.put("Bus", AppResources.DrawableRes.bus);
        iconIds.put("Cafe", AppResources.DrawableRes.cafe);
        iconIds.put("Campsite", AppResources.DrawableRes.campsite);
        iconIds.put("CarRental", AppResources.DrawableRes.car_rental);
        iconIds.put("CarRepair", AppResources.DrawableRes.car_repair);
        iconIds.put("Car", AppResources.DrawableRes.car);
        iconIds.put("Casino", AppResources.DrawableRes.casino);
        iconIds.put("CastleJp", AppResources.DrawableRes.castle_jp);
        iconIds.put("Castle", AppResources.DrawableRes.castle);
        iconIds.put("Caution", AppResources.DrawableRes.caution);
        iconIds.put("CemeteryJp", AppResources.DrawableRes.cemetery_jp);
        iconIds.put("Cemetery", AppResources.DrawableRes.cemetery);
        iconIds.put("ChargingStation", AppResources.DrawableRes.charging_station);
        iconIds.put("Cinema", AppResources.DrawableRes.cinema);
        iconIds.put("CircleStroked", AppResources.DrawableRes.circle_stroked);
        iconIds.put("Circle", AppResources.DrawableRes.circle);
        iconIds.put("City", AppResources.DrawableRes.city);
        iconIds.put("ClothingStore", AppResources.DrawableRes.clothing_store);
        iconIds.put("CollegeJp", AppResources.DrawableRes.college_jp);
        iconIds.put("College", AppResources.DrawableRes.college);
        iconIds.put("Commercial", AppResources.DrawableRes.commercial);
        iconIds.put("CommunicationsTower", AppResources.DrawableRes.communications_tower);
        iconIds.put("Confectionery", AppResources.DrawableRes.confectionery);
        iconIds.put("Construction", AppResources.DrawableRes.construction);
        iconIds.put("Convenience", AppResources.DrawableRes.convenience);
        iconIds.put("Cricket", AppResources.DrawableRes.cricket);
        iconIds.put("Cross", AppResources.DrawableRes.cross);
        iconIds.put("Dam", AppResources.DrawableRes.dam);
        iconIds.put("Danger", AppResources.DrawableRes.danger);
        iconIds.put("Defibrillator", AppResources.DrawableRes.defibrillator);
        iconIds.put("Dentist", AppResources.DrawableRes.dentist);
        iconIds.put("Diamond", AppResources.DrawableRes.diamond);
        iconIds.put("Doctor", AppResources.DrawableRes.doctor);
        iconIds.put("DogPark", AppResources.DrawableRes.dog_park);
        iconIds.put("DrinkingWater", AppResources.DrawableRes.drinking_water);
        iconIds.put("Elevator", AppResources.DrawableRes.elevator);
        iconIds.put("Embassy", AppResources.DrawableRes.embassy);
        iconIds.put("EmergencyPhone", AppResources.DrawableRes.emergency_phone);
        iconIds.put("EntranceAlt1", AppResources.DrawableRes.entrance_alt1);
        iconIds.put("Entrance", AppResources.DrawableRes.entrance);
        iconIds.put("Farm", AppResources.DrawableRes.farm);
        iconIds.put("FastFood", AppResources.DrawableRes.fast_food);
        iconIds.put("Fence", AppResources.DrawableRes.fence);
        iconIds.put("FerryJp", AppResources.DrawableRes.ferry_jp);
        iconIds.put("Ferry", AppResources.DrawableRes.ferry);
        iconIds.put("FireStationJp", AppResources.DrawableRes.fire_station_jp);
        iconIds.put("FireStation", AppResources.DrawableRes.fire_station);
        iconIds.put("FitnessCentre", AppResources.DrawableRes.fitness_centre);
        iconIds.put("Florist", AppResources.DrawableRes.florist);
        iconIds.put("Fuel", AppResources.DrawableRes.fuel);
        iconIds.put("Furniture", AppResources.DrawableRes.furniture);
        iconIds.put("Gaming", AppResources.DrawableRes.gaming);
        iconIds.put("GardenCentre", AppResources.DrawableRes.garden_centre);
        iconIds.put("Garden", AppResources.DrawableRes.garden);
        iconIds.put("Gift", AppResources.DrawableRes.gift);
        iconIds.put("Globe", AppResources.DrawableRes.globe);
        iconIds.put("Golf", AppResources.DrawableRes.golf);
        iconIds.put("Grocery", AppResources.DrawableRes.grocery);
        iconIds.put("Hairdresser", AppResources.DrawableRes.hairdresser);
        iconIds.put("Harbor", AppResources.DrawableRes.harbor);
        iconIds.put("Hardware", AppResources.DrawableRes.hardware);
        iconIds.put("Heart", AppResources.DrawableRes.heart);
        iconIds.put("Heliport", AppResources.DrawableRes.heliport);
        iconIds.put("HighwayRestArea", AppResources.DrawableRes.highway_rest_area);
        iconIds.put("Home", AppResources.DrawableRes.home);
        iconIds.put("HorseRiding", AppResources.DrawableRes.horse_riding);
        iconIds.put("HospitalJp", AppResources.DrawableRes.hospital_jp);
        iconIds.put("Hospital", AppResources.DrawableRes.hospital);
        iconIds.put("HotSpring", AppResources.DrawableRes.hot_spring);
        iconIds.put("IceCream", AppResources.DrawableRes.ice_cream);
        iconIds.put("Industry", AppResources.DrawableRes.industry);
        iconIds.put("Information", AppResources.DrawableRes.information);
        iconIds.put("JewelryStore", AppResources.DrawableRes.jewelry_store);
        iconIds.put("Karaoke", AppResources.DrawableRes.karaoke);
        iconIds.put("LandmarkJp", AppResources.DrawableRes.landmark_jp);
        iconIds.put("Landmark", AppResources.DrawableRes.landmark);
        iconIds.put("Landuse", AppResources.DrawableRes.landuse);
        iconIds.put("Laundry", AppResources.DrawableRes.laundry);
        iconIds.put("Library", AppResources.DrawableRes.library);
        iconIds.put("LighthouseJp", AppResources.DrawableRes.lighthouse_jp);
        iconIds.put("Lighthouse", AppResources.DrawableRes.lighthouse);
        iconIds.put("Lodging", AppResources.DrawableRes.lodging);
        iconIds.put("Logging", AppResources.DrawableRes.logging);
        iconIds.put("MarkerStroked", AppResources.DrawableRes.marker_stroked);
        iconIds.put("Marker", AppResources.DrawableRes.marker);
        iconIds.put("MobilePhone", AppResources.DrawableRes.mobile_phone);
        iconIds.put("MonumentJp", AppResources.DrawableRes.monument_jp);
        iconIds.put("Monument", AppResources.DrawableRes.monument);
        iconIds.put("Mountain", AppResources.DrawableRes.mountain);
        iconIds.put("Museum", AppResources.DrawableRes.museum);
        iconIds.put("Music", AppResources.DrawableRes.music);
        iconIds.put("Natural", AppResources.DrawableRes.natural);
        iconIds.put("ObservationTower", AppResources.DrawableRes.observation_tower);
        iconIds.put("Optician", AppResources.DrawableRes.optician);
        iconIds.put("Paint", AppResources.DrawableRes.paint);
        iconIds.put("ParkAlt1", AppResources.DrawableRes.park_alt1);
        iconIds.put("Park", AppResources.DrawableRes.park);
        iconIds.put("ParkingGarage", AppResources.DrawableRes.parking_garage);
        iconIds.put("Parking", AppResources.DrawableRes.parking);
        iconIds.put("Pharmacy", AppResources.DrawableRes.pharmacy);
        iconIds.put("PicnicSite", AppResources.DrawableRes.picnic_site);
        iconIds.put("Pitch", AppResources.DrawableRes.pitch);
        iconIds.put("PlaceOfWorship", AppResources.DrawableRes.place_of_worship);
        iconIds.put("Playground", AppResources.DrawableRes.playground);
        iconIds.put("PoliceJp", AppResources.DrawableRes.police_jp);
        iconIds.put("Police", AppResources.DrawableRes.police);
        iconIds.put("PostJp", AppResources.DrawableRes.post_jp);
        iconIds.put("Post", AppResources.DrawableRes.post);
        iconIds.put("Prison", AppResources.DrawableRes.prison);
        iconIds.put("RacetrackBoat", AppResources.DrawableRes.racetrack_boat);
        iconIds.put("RacetrackCycling", AppResources.DrawableRes.racetrack_cycling);
        iconIds.put("RacetrackHorse", AppResources.DrawableRes.racetrack_horse);
        iconIds.put("Racetrack", AppResources.DrawableRes.racetrack);
        iconIds.put("RailLight", AppResources.DrawableRes.rail_light);
        iconIds.put("RailMetro", AppResources.DrawableRes.rail_metro);
        iconIds.put("Rail", AppResources.DrawableRes.rail);
        iconIds.put("RangerStation", AppResources.DrawableRes.ranger_station);
        iconIds.put("Recycling", AppResources.DrawableRes.recycling);
        iconIds.put("ReligiousBuddhist", AppResources.DrawableRes.religious_buddhist);
        iconIds.put("ReligiousChristian", AppResources.DrawableRes.religious_christian);
        iconIds.put("ReligiousJewish", AppResources.DrawableRes.religious_jewish);
        iconIds.put("ReligiousMuslim", AppResources.DrawableRes.religious_muslim);
        iconIds.put("ReligiousShinto", AppResources.DrawableRes.religious_shinto);
        iconIds.put("ResidentialCommunity", AppResources.DrawableRes.residential_community);
        iconIds.put("RestaurantBbq", AppResources.DrawableRes.restaurant_bbq);
        iconIds.put("RestaurantNoodle", AppResources.DrawableRes.restaurant_noodle);
        iconIds.put("RestaurantPizza", AppResources.DrawableRes.restaurant_pizza);
        iconIds.put("RestaurantSeafood", AppResources.DrawableRes.restaurant_seafood);
        iconIds.put("RestaurantSushi", AppResources.DrawableRes.restaurant_sushi);
        iconIds.put("Restaurant", AppResources.DrawableRes.restaurant);
        iconIds.put("RoadAccident", AppResources.DrawableRes.road_accident);
        iconIds.put("Roadblock", AppResources.DrawableRes.roadblock);
        iconIds.put("Rocket", AppResources.DrawableRes.rocket);
        iconIds.put("SchoolJp", AppResources.DrawableRes.school_jp);
        iconIds.put("School", AppResources.DrawableRes.school);
        iconIds.put("Scooter", AppResources.DrawableRes.scooter);
        iconIds.put("Shelter", AppResources.DrawableRes.shelter);
        iconIds.put("Shoe", AppResources.DrawableRes.shoe);
        iconIds.put("Shop", AppResources.DrawableRes.shop);
        iconIds.put("Skateboard", AppResources.DrawableRes.skateboard);
        iconIds.put("Skiing", AppResources.DrawableRes.skiing);
        iconIds.put("Slaughterhouse", AppResources.DrawableRes.slaughterhouse);
        iconIds.put("Slipway", AppResources.DrawableRes.slipway);
        iconIds.put("Snowmobile", AppResources.DrawableRes.snowmobile);
        iconIds.put("Soccer", AppResources.DrawableRes.soccer);
        iconIds.put("SquareStroked", AppResources.DrawableRes.square_stroked);
        iconIds.put("Square", AppResources.DrawableRes.square);
        iconIds.put("Stadium", AppResources.DrawableRes.stadium);
        iconIds.put("StarStroked", AppResources.DrawableRes.star_stroked);
        iconIds.put("Star", AppResources.DrawableRes.star);
        iconIds.put("Suitcase", AppResources.DrawableRes.suitcase);
        iconIds.put("Swimming", AppResources.DrawableRes.swimming);
        iconIds.put("TableTennis", AppResources.DrawableRes.table_tennis);
        iconIds.put("Teahouse", AppResources.DrawableRes.teahouse);
        iconIds.put("Telephone", AppResources.DrawableRes.telephone);
        iconIds.put("Tennis", AppResources.DrawableRes.tennis);
        iconIds.put("Theatre", AppResources.DrawableRes.theatre);
        iconIds.put("Toilet", AppResources.DrawableRes.toilet);
        iconIds.put("TownHall", AppResources.DrawableRes.town_hall);
        iconIds.put("Town", AppResources.DrawableRes.town);
        iconIds.put("TriangleStroked", AppResources.DrawableRes.triangle_stroked);
        iconIds.put("Triangle", AppResources.DrawableRes.triangle);
        iconIds.put("Veterinary", AppResources.DrawableRes.veterinary);
        iconIds.put("Viewpoint", AppResources.DrawableRes.viewpoint);
        iconIds.put("Village", AppResources.DrawableRes.village);
        iconIds.put("Volcano", AppResources.DrawableRes.volcano);
        iconIds.put("Volleyball", AppResources.DrawableRes.volleyball);
        iconIds.put("Warehouse", AppResources.DrawableRes.warehouse);
        iconIds.put("WasteBasket", AppResources.DrawableRes.waste_basket);
        iconIds.put("Watch", AppResources.DrawableRes.watch);
        iconIds.put("Water", AppResources.DrawableRes.water);
        iconIds.put("Waterfall", AppResources.DrawableRes.waterfall);
        iconIds.put("Watermill", AppResources.DrawableRes.watermill);
        iconIds.put("Wetland", AppResources.DrawableRes.wetland);
        iconIds.put("Wheelchair", AppResources.DrawableRes.wheelchair);
        iconIds.put("Windmill", AppResources.DrawableRes.windmill);
        iconIds.put("Zoo", AppResources.DrawableRes.zoo);
        // The empty name also has an entry, so getIconId("") returns this drawable rather than
        // null.
        iconIds.put("", AppResources.DrawableRes.rounded_corner_chronometer);
    }

    /**
     * Throws NullPointerException unless tint2() has run on this builder.
     */
    public void applyToMenuItem(@NonNull MenuItem menuItem) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        menuItem.setIcon(tintedDrawable);
    }

    /**
     * Throws NullPointerException unless tint2() has run on this builder.
     */
    public void applyToImageButton(@NonNull ImageButton imageButton) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        imageButton.setImageDrawable(tintedDrawable);
    }

    /**
     * Throws NullPointerException unless tint2() has run on this builder.
     */
    public void applyToImageView(@NonNull ImageView imageView) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        imageView.setImageDrawable(tintedDrawable);
    }

    /**
     * Throws NullPointerException unless tint2() has run on this builder. This replaces the view's
     * whole background.
     */
    public void applyToBackground(@NonNull View view) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        view.setBackground(tintedDrawable);
    }

    /**
     * Throws NullPointerException rather than returning null when tint2() has not run.
     */
    public Drawable getTintedDrawable() {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        return tintedDrawable;
    }

    /**
     * Preconditions: a drawable from withDrawableResource() or withDrawable2(), and a non-zero
     * color. If either is missing, it throws before anything changes, so tintedDrawable keeps its
     * earlier value. Calling it again after changing the color re-tints the current drawable.
     */
    public
    @SuppressLint("ResourceAsColor")
    MapIconBuilder tint2() {
        Objects.requireNonNull(drawable, "You must inform the drawable resource by the withDrawable() method");

        // a color of 0 means no color has been set
        if (color == 0) {
            throw new IllegalStateException("You must enter the color to be defined by the withColor() method");
        }

        // mutate() must come first. Drawables loaded from the same resource share state, so
        // without it the tint would also show on every other use of that icon.
        tintedDrawable = drawable.mutate();
        // The wrapped drawable is the one that DrawableCompat tinting works on across API levels.
        // Tint and mode must be set on it, not on the unwrapped drawable.
        tintedDrawable = DrawableCompat.wrap(tintedDrawable);
        DrawableCompat.setTint(tintedDrawable, color);
        // SRC_IN keeps only the icon's shape (its alpha) and paints it in the tint color. For
        // example, an opaque tint over a pixel with alpha 128 gives the tint color at alpha 128,
        // and fully transparent pixels stay transparent.
        DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_IN);

        return this;
    }

    /**
     * Returns null for an unknown name or when populateIconIds() has not run. Unboxing the result
     * into int without a check would throw NullPointerException.
     */
    public static Integer getIconId(String key) {
        return iconIds.get(key);
    }

    /**
     * Returns the shared map itself. Changes made through it are seen by every caller of
     * getIconId().
     */
    public static HashMap<String, Integer> getIconIds() {
        return iconIds;
    }

    /**
     * Static entry point for a fluent chain.
     */
    public static MapIconBuilder withContext(@NonNull Context context) {
        return new MapIconBuilder(context);
    }

    /**
     * The argument is looked up as a color resource id. The resolved ARGB value is stored, and an
     * unknown id throws Resources.NotFoundException.
     */
    @SuppressLint("ResourceType")
    public MapIconBuilder withColorResource(@ColorInt int colorRes) {
        this.color = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * Stores the ARGB value as given. Passing 0 makes a later tint2() throw.
     */
    public MapIconBuilder withColor2(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * Resolves the resource at once using the builder's context. An unknown id throws
     * Resources.NotFoundException. The drawable is only mutated later, in tint2().
     */
    public MapIconBuilder withDrawableResource(@DrawableRes int drawableResource) {
        this.drawable = ContextCompat.getDrawable(context, drawableResource);
        return this;
    }

    /**
     * Replaces any drawable set earlier. tint2() works on this instance.
     */
    public MapIconBuilder withDrawable2(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

}
