/*
 * Wraps a keyed map of LocationMessage values under the single key "locations". serialize writes
 * the map through writeLocations as one JSON text string built from toMapOfMaps. toMap returns
 * that map-of-maps structure unconverted, and readLocations rebuilds the map through a
 * LocationMessage instance's readMap.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class LocationsMessage
extends SerializableModel
{
  private java.util.Map<String, LocationMessage> locations;


  public LocationsMessage()
  {
    super();
  }


  /**
   * Equality rests on the locations map alone, compared null-safely; an argument that is not a
   * LocationsMessage gives false.
   */
  @Override
  public boolean equals(Object object)
  {
    LocationsMessage instance = null;
    boolean is_equal = true;

    if( this == object )
      is_equal = true;
    else if( object instanceof LocationsMessage )
    {
      instance = (LocationsMessage) object;
      if( this.locations == null ? instance.locations != null : !this.locations.equals( instance.locations ) )
        is_equal = false;
    }
    else
      is_equal = false;

    return is_equal;
  }


  @Override
  public Map<String, Object> toMap()
    throws java.lang.Exception
  {
    HashMap<String, Object> location;

    location = new HashMap<>();
    if( locations != null )
    {
      location.put( "locations", SerializableModel.toMapOfMaps( locations ) );
    }
    return location;
  }


  @Override
  public String serialize(DataBuffer buffer)
    throws java.lang.Exception
  {
    writeLocations( buffer );
    return buffer.toString();
  }


  @Override
  public String toString()
  {
    String result;

    result = "Locations : " + locations;
    return result + "\n";
  }


  /**
   * Nothing is written when locations is null, so the key is left out of the buffer entirely
   * rather than written empty.
   */
  public void writeLocations(final DataBuffer buffer)
    throws Exception
  {
    if( locations != null )
    {
      buffer.putString( "locations", new JSONObject( SerializableModel.toMapOfMaps( locations ) ).toString() );
    }
  }


  public LocationsMessage(DataBuffer buffer)
    throws java.lang.Exception
  {
    readLocations( buffer );
  }


  /**
   * Parses from a copy of the buffer. When serialized is true, the text at key becomes the copy's
   * source; otherwise the raw value at key becomes its value.
   */
  public LocationsMessage(final DataBuffer buffer, final String key, final boolean serialized)
    throws Exception
  {
    DataBuffer buffer1;

    buffer1 = buffer.copy();
    if( serialized )
      buffer1.setSource( buffer.getText( key ) );
    else
      buffer1.setValue( buffer.getRaw( key ) );
    readLocations( buffer1 );
  }


  public LocationsMessage(java.util.Map<java.lang.String, LocationMessage> locations)
  {
    this.locations = locations;
  }


  @Override
  public int hashCode()
  {
    return java.util.Objects.hash( this.locations );
  }


  @Override
  public LocationsMessage parse(DataBuffer buffer)
    throws java.lang.Exception
  {
    return new LocationsMessage( buffer );
  }


  public java.util.Map<String, LocationMessage> getLocations()
  {
    return locations;
  }


  /**
   * A throwaway LocationMessage serves only to call readMap, with false as its serialized flag.
   * The field is replaced with whatever that call returns.
   */
  public void readLocations(final DataBuffer buffer)
  {
    locations = new LocationMessage().readMap( buffer, "locations", false );
  }


  public void setLocations(java.util.Map<java.lang.String, LocationMessage> locations)
  {
    this.locations = locations;
  }

}
