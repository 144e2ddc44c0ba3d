/*
 * Loads a drawable, tints it with one colour and puts the result on a menu item, image button,
 * image view or view background; it also keeps a static table from icon names to drawable resource
 * ids. An instance is used in order: withContext or the constructor, then withDrawableResource or
 * withDrawable2, then withColor2 or withColorResource, then tint2, then any applyTo method or
 * getTintedDrawable. The drawable and colour fields stay unset until those setters run, and tint2
 * checks both before writing tintedDrawable, which every applyTo method needs. The name table is
 * shared by all instances and the static methods; it is empty until populateIconIds runs, and
 * clearCache empties it again.
 */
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

import com.renlenix.spotbroslib.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * Setters and tint2 return this, so one expression can go from withContext to an applyTo call;
 * after a new colour or drawable, calling tint2 again replaces tintedDrawable.
 */
public class MapIconBuilder {

    /**
     * Keys are exact, case-sensitive CamelCase names and values are drawable resource ids. Being
     * static, one table serves every instance and lasts until clearCache, and getIconId returns
     * only null until populateIconIds has run.
     */
    private static HashMap<String, Integer> iconIds = new HashMap<>();

    private Drawable drawable;
    /**
     * Stays 0 until a colour setter runs, so a fully transparent colour (0x00000000) given to
     * withColor2 is rejected by tint2 the same way as no colour at all.
     */
    private @ColorInt int color;

    /**
     * Null until tint2 succeeds; every applyTo method and getTintedDrawable read it and throw
     * NullPointerException with their message while it is still null.
     */
    private Drawable tintedDrawable;

    /**
     * Read only to resolve resources in withColorResource and withDrawableResource; a builder fed
     * through withDrawable2 and withColor2 never uses it.
     */
    @NonNull
    Context context;

    public MapIconBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * put replaces an existing entry, so calling this again leaves one id per key rather than
     * duplicates. Lookups are exact, so "Bank" and "BankJp" are separate keys and "bank" finds
     * nothing.
     */
    public static void populateIconIds() {
        iconIds.put("Aerialway", R.drawable.aerialway);
        iconIds.put("Airfield", R.drawable.airfield);
        iconIds.put("Airport", R.drawable.airport);
        iconIds.put("AlcoholShop", R.drawable.alcohol_shop);
        iconIds.put("AmericanFootball", R.drawable.american_football);
        iconIds.put("AmusementPark", R.drawable.amusement_park);
        iconIds.put("Aquarium", R.drawable.aquarium);
        iconIds.put("Arrow", R.drawable.arrow_maki_icon);
        iconIds.put("ArtGallery", R.drawable.art_gallery);
        iconIds.put("Attraction", R.drawable.attraction);
        iconIds.put("Bakery", R.drawable.bakery);
        iconIds.put("BankJp", R.drawable.bank_jp);
        iconIds.put("Bank", R.drawable.bank);
        iconIds.put("Bar", R.drawable.bar);
        iconIds.put("Barrier", R.drawable.barrier);
        iconIds.put("Baseball", R.drawable.baseball);
        iconIds.put("Basketball", R.drawable.basketball);
        iconIds.put("Bbq", R.drawable.bbq);
        iconIds.put("Beach", R.drawable.beach);
        iconIds.put("Beer", R.drawable.beer);
        iconIds.put("BicycleShare", R.drawable.bicycle_share);
        iconIds.put("Bicycle", R.drawable.bicycle);
        iconIds.put("BloodBank", R.drawable.blood_bank);
        iconIds.put("BowlingAlley", R.drawable.bowling_alley);
        iconIds.put("Bridge", R.drawable.bridge);
        iconIds.put("BuildingAlt1", R.drawable.building_alt1);
        iconIds.put("Building", R.drawable.building);
        iconIds.put("Bus", R.drawable.bus);
        iconIds.put("Cafe", R.drawable.cafe);
        iconIds.put("Campsite", R.drawable.campsite);
        iconIds.put("CarRental", R.drawable.car_rental);
        iconIds.put("CarRepair", R.drawable.car_repair);
        iconIds.put("Car", R.drawable.car);
        iconIds.put("Casino", R.drawable.casino);
        iconIds.put("CastleJp", R.drawable.castle_jp);
        iconIds.put("Castle", R.drawable.castle);
        iconIds.put("Caution", R.drawable.caution);
        iconIds.put("CemeteryJp", R.drawable.cemetery_jp);
        iconIds.put("Cemetery", R.drawable.cemetery);
        iconIds.put("ChargingStation", R.drawable.charging_station);
        iconIds.put("Cinema", R.drawable.cinema);
        iconIds.put("CircleStroked", R.drawable.circle_stroked);
        iconIds.put("Circle", R.drawable.circle);
        iconIds.put("City", R.drawable.city);
        iconIds.put("ClothingStore", R.drawable.clothing_store);
        iconIds.put("CollegeJp", R.drawable.college_jp);
        iconIds.put("College", R.drawable.college);
        iconIds.put("Commercial", R.drawable.commercial);
        iconIds.put("CommunicationsTower", R.drawable.communications_tower);
        iconIds.put("Confectionery", R.drawable.confectionery);
        iconIds.put("Construction", R.drawable.construction);
        iconIds.put("Convenience", R.drawable.convenience);
        iconIds.put("Cricket", R.drawable.cricket);
        iconIds.put("Cross", R.drawable.cross);
        iconIds.put("Dam", R.drawable.dam);
        iconIds.put("Danger", R.drawable.danger);
        iconIds.put("Defibrillator", R.drawable.defibrillator);
        iconIds.put("Dentist", R.drawable.dentist);
        iconIds.put("Diamond", R.drawable.diamond);
        iconIds.put("Doctor", R.drawable.doctor);
        iconIds.put("DogPark", R.drawable.dog_park);
        iconIds.put("DrinkingWater", R.drawable.drinking_water);
        iconIds.put("Elevator", R.drawable.elevator);
        iconIds.put("Embassy", R.drawable.embassy);
        iconIds.put("EmergencyPhone", R.drawable.emergency_phone);
        iconIds.put("EntranceAlt1", R.drawable.entrance_alt1);
        iconIds.put("Entrance", R.drawable.entrance);
        iconIds.put("Farm", R.drawable.farm);
        iconIds.put("FastFood", R.drawable.fast_food);
        iconIds.put("Fence", R.drawable.fence);
        iconIds.put("FerryJp", R.drawable.ferry_jp);
        iconIds.put("Ferry", R.drawable.ferry);
        iconIds.put("FireStationJp", R.drawable.fire_station_jp);
        iconIds.put("FireStation", R.drawable.fire_station);
        iconIds.put("FitnessCentre", R.drawable.fitness_centre);
        iconIds.put("Florist", R.drawable.florist);
        iconIds.put("Fuel", R.drawable.fuel);
        iconIds.put("Furniture", R.drawable.furniture);
        iconIds.put("Gaming", R.drawable.gaming);
        iconIds.put("GardenCentre", R.drawable.garden_centre);
        iconIds.put("Garden", R.drawable.garden);
        iconIds.put("Gift", R.drawable.gift);
        iconIds.put("Globe", R.drawable.globe);
        iconIds.put("Golf", R.drawable.golf);
        iconIds.put("Grocery", R.drawable.grocery);
        iconIds.put("Hairdresser", R.drawable.hairdresser);
        iconIds.put("Harbor", R.drawable.harbor);
        iconIds.put("Hardware", R.drawable.hardware);
        iconIds.put("Heart", R.drawable.heart);
        iconIds.put("Heliport", R.drawable.heliport);
        iconIds.put("HighwayRestArea", R.drawable.highway_rest_area);
        iconIds.put("Home", R.drawable.home);
        iconIds.put("HorseRiding", R.drawable.horse_riding);
        iconIds.put("HospitalJp", R.drawable.hospital_jp);
        iconIds.put("Hospital", R.drawable.hospital);
        iconIds.put("HotSpring", R.drawable.hot_spring);
        iconIds.put("IceCream", R.drawable.ice_cream);
        iconIds.put("Industry", R.drawable.industry);
        iconIds.put("Information", R.drawable.information);
        iconIds.put("JewelryStore", R.drawable.jewelry_store);
        iconIds.put("Karaoke", R.drawable.karaoke);
        iconIds.put("LandmarkJp", R.drawable.landmark_jp);
        iconIds.put("Landmark", R.drawable.landmark);
        iconIds.put("Landuse", R.drawable.landuse);
        iconIds.put("Laundry", R.drawable.laundry);
        iconIds.put("Library", R.drawable.library);
        iconIds.put("LighthouseJp", R.drawable.lighthouse_jp);
        iconIds.put("Lighthouse", R.drawable.lighthouse);
        iconIds.put("Lodging", R.drawable.lodging);
        iconIds.put("Logging", R.drawable.logging);
        iconIds.put("MarkerStroked", R.drawable.marker_stroked);
        iconIds.put("Marker", R.drawable.marker);
        iconIds.put("MobilePhone", R.drawable.mobile_phone);
        iconIds.put("MonumentJp", R.drawable.monument_jp);
        iconIds.put("Monument", R.drawable.monument);
        iconIds.put("Mountain", R.drawable.mountain);
        iconIds.put("Museum", R.drawable.museum);
        iconIds.put("Music", R.drawable.music);
        iconIds.put("Natural", R.drawable.natural);
        iconIds.put("ObservationTower", R.drawable.observation_tower);
        iconIds.put("Optician", R.drawable.optician);
        iconIds.put("Paint", R.drawable.paint);
        iconIds.put("ParkAlt1", R.drawable.park_alt1);
        iconIds.put("Park", R.drawable.park);
        iconIds.put("ParkingGarage", R.drawable.parking_garage);
        iconIds.put("Parking", R.drawable.parking);
        iconIds.put("Pharmacy", R.drawable.pharmacy);
        iconIds.put("PicnicSite", R.drawable.picnic_site);
        iconIds.put("Pitch", R.drawable.pitch);
        iconIds.put("PlaceOfWorship", R.drawable.place_of_worship);
        iconIds.put("Playground", R.drawable.playground);
        iconIds.put("PoliceJp", R.drawable.police_jp);
        iconIds.put("Police", R.drawable.police);
        iconIds.put("PostJp", R.drawable.post_jp);
        iconIds.put("Post", R.drawable.post);
        iconIds.put("Prison", R.drawable.prison);
        iconIds.put("RacetrackBoat", R.drawable.racetrack_boat);
        iconIds.put("RacetrackCycling", R.drawable.racetrack_cycling);
        iconIds.put("RacetrackHorse", R.drawable.racetrack_horse);
        iconIds.put("Racetrack", R.drawable.racetrack);
        iconIds.put("RailLight", R.drawable.rail_light);
        iconIds.put("RailMetro", R.drawable.rail_metro);
        iconIds.put("Rail", R.drawable.rail);
        iconIds.put("RangerStation", R.drawable.ranger_station);
        iconIds.put("Recycling", R.drawable.recycling);
        iconIds.put("ReligiousBuddhist", R.drawable.religious_buddhist);
        iconIds.put("ReligiousChristian", R.drawable.religious_christian);
        iconIds.put("ReligiousJewish", R.drawable.religious_jewish);
        iconIds.put("ReligiousMuslim", R.drawable.religious_muslim);
        iconIds.put("ReligiousShinto", R.drawable.religious_shinto);
        iconIds.put("ResidentialCommunity", R.drawable.residential_community);
        iconIds.put("RestaurantBbq", R.drawable.restaurant_bbq);
        iconIds.put("RestaurantNoodle", R.drawable.restaurant_noodle);
        iconIds.put("RestaurantPizza", R.drawable.restaurant_pizza);
        iconIds.put("RestaurantSeafood", R.drawable.restaurant_seafood);
        iconIds.put("RestaurantSushi", R.drawable.restaurant_sushi);
        iconIds.put("Restaurant", R.drawable.restaurant);
        iconIds.put("RoadAccident", R.drawable.road_accident);
        iconIds.put("Roadblock", R.drawable.roadblock);
        iconIds.put("Rocket", R.drawable.rocket);
        iconIds.put("SchoolJp", R.drawable.school_jp);
        iconIds.put("School", R.drawable.school);
        iconIds.put("Scooter", R.drawable.scooter);
        iconIds.put("Shelter", R.drawable.shelter);
        iconIds.put("Shoe", R.drawable.shoe);
        iconIds.put("Shop", R.drawable.shop);
        iconIds.put("Skateboard", R.drawable.skateboard);
        iconIds.put("Skiing", R.drawable.skiing);
        iconIds.put("Slaughterhouse", R.drawable.slaughterhouse);
        iconIds.put("Slipway", R.drawable.slipway);
        iconIds.put("Snowmobile", R.drawable.snowmobile);
        iconIds.put("Soccer", R.drawable.soccer);
        iconIds.put("SquareStroked", R.drawable.square_stroked);
        iconIds.put("Square", R.drawable.square);
        iconIds.put("Stadium", R.drawable.stadium);
        iconIds.put("StarStroked", R.drawable.star_stroked);
        iconIds.put("Star", R.drawable.star);
        iconIds.put("Suitcase", R.drawable.suitcase);
        iconIds.put("Swimming", R.drawable.swimming);
        iconIds.put("TableTennis", R.drawable.table_tennis);
        iconIds.put("Teahouse", R.drawable.teahouse);
        iconIds.put("Telephone", R.drawable.telephone);
        iconIds.put("Tennis", R.drawable.tennis);
        iconIds.put("Theatre", R.drawable.theatre);
        iconIds.put("Toilet", R.drawable.toilet);
        iconIds.put("TownHall", R.drawable.town_hall);
        iconIds.put("Town", R.drawable.town);
        iconIds.put("TriangleStroked", R.drawable.triangle_stroked);
        iconIds.put("Triangle", R.drawable.triangle);
        iconIds.put("Veterinary", R.drawable.veterinary);
        iconIds.put("Viewpoint", R.drawable.viewpoint);
        iconIds.put("Village", R.drawable.village);
        iconIds.put("Volcano", R.drawable.volcano);
        iconIds.put("Volleyball", R.drawable.volleyball);
        iconIds.put("Warehouse", R.drawable.warehouse);
        iconIds.put("WasteBasket", R.drawable.waste_basket);
        iconIds.put("Watch", R.drawable.watch);
        iconIds.put("Water", R.drawable.water);
        iconIds.put("Waterfall", R.drawable.waterfall);
        iconIds.put("Watermill", R.drawable.watermill);
        iconIds.put("Wetland", R.drawable.wetland);
        iconIds.put("Wheelchair", R.drawable.wheelchair);
        iconIds.put("Windmill", R.drawable.windmill);
        iconIds.put("Zoo", R.drawable.zoo);
        // The empty key has its own entry, so getIconId with an empty string returns this id
        // rather than null.
        iconIds.put("", R.drawable.rounded_corner_chronometer);
    }

    public void applyToMenuItem(@NonNull MenuItem menuItem) {
        // Fails fast with NullPointerException when tint2 has not yet run, instead of setting a
        // null icon.
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        menuItem.setIcon(tintedDrawable);
    }

    public void applyToImageButton(@NonNull ImageButton imageButton) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        imageButton.setImageDrawable(tintedDrawable);
    }

    public void applyToImageView(@NonNull ImageView imageView) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        imageView.setImageDrawable(tintedDrawable);
    }

    /**
     * Uses setBackground, so the tinted drawable is drawn across the view's bounds rather than
     * scaled as image content the way an ImageView does.
     */
    public void applyToBackground(@NonNull View view) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        view.setBackground(tintedDrawable);
    }

    /**
     * Returns the stored drawable object itself, so changes a caller makes to it also show in what
     * later applyTo calls set.
     */
    public Drawable getTintedDrawable() {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        return tintedDrawable;
    }

    /**
     * Builds tintedDrawable from the drawable and colour set earlier; it throws
     * NullPointerException when no drawable was given and IllegalStateException when the colour is
     * still 0.
     */
    public
    @SuppressLint("ResourceAsColor")
    MapIconBuilder tint2() {
        Objects.requireNonNull(drawable, "You must inform the drawable resource by the withDrawable() method");

        // a color of 0 means no color has been set
        if (color == 0) {
            throw new IllegalStateException("You must enter the color to be defined by the withColor() method");
        }

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource that share constant state.
        tintedDrawable = drawable.mutate();
        // Wrapping lets the DrawableCompat tint calls work on API levels where Drawable has no
        // native tinting.
        tintedDrawable = DrawableCompat.wrap(tintedDrawable);
        DrawableCompat.setTint(tintedDrawable, color);
        // SRC_IN keeps the drawable's alpha and replaces its colour: a fully opaque pixel becomes
        // the tint colour and a transparent one stays transparent, so a multicolour icon turns
        // into a flat one-colour silhouette.
        DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_IN);

        return this;
    }

    /**
     * Empties the shared table; the next populateIconIds() fills it again.
     */
    public static void clearCache() {
        iconIds.clear();
    }

    /**
     * Returns null for an unknown key or before populateIconIds has run; assigning that result to
     * an int unboxes it and throws NullPointerException.
     */
    public static Integer getIconId(String key) {
        return iconIds.get(key);
    }

    /**
     * Hands out the shared map itself, not a copy, so puts or removes by the caller change what
     * every getIconId call sees.
     */
    public static HashMap<String, Integer> getIconIds() {
        return iconIds;
    }

    public static MapIconBuilder withContext(@NonNull Context context) {
        return new MapIconBuilder(context);
    }

    /**
     * Looks the colour up once, at call time, through the context's resources, so the stored value
     * does not follow a later theme or configuration change. A resource id that does not exist
     * throws Resources.NotFoundException.
     */
    @SuppressLint("ResourceType")
    public MapIconBuilder withColorResource(@ColorInt int colorRes) {
        this.color = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * Takes a packed ARGB value directly, for example 0xFFFF0000 for opaque red, with no resource
     * lookup; calling it after withColorResource overrides that colour, since both write the same
     * field.
     */
    public MapIconBuilder withColor2(@ColorInt int color) {
        this.color = color;
        return this;
    }

    /**
     * Loads the drawable now through the context, resolving theme attributes against that
     * context's theme; whichever drawable setter runs last wins.
     */
    public MapIconBuilder withDrawableResource(@DrawableRes int drawableResource) {
        this.drawable = ContextCompat.getDrawable(context, drawableResource);
        return this;
    }

    /**
     * Stores the caller's drawable object itself, and tint2 later calls mutate on this same
     * object.
     */
    public MapIconBuilder withDrawable2(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

}
