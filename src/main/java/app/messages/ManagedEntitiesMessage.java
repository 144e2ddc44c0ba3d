/*
 * Carries five entity lists for users, groups, apps, GPS trackers and IP webcams; users,
 * gpsTrackers and ipWebcams all hold UserProfile elements under different keys. readLists fills
 * them from a DataBuffer through prototype instances' readList, and the buffer-taking constructors
 * and parse use it. writeLists writes each list as a collection of maps from toMapList, and
 * serialize calls it. toMap builds the same keyed structure without a buffer, skipping null lists.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class ManagedEntitiesMessage
extends SerializableModel
{
  /**
   * The keys are "users", "groups", "apps", "gps_trackers" for gpsTrackers and "ip_webcams" for
   * ipWebcams in every form.
   */
  private java.util.List<UserProfile> users;
  private java.util.List<GroupInfo> groups;
  private java.util.List<SbCodeName> apps;
  private java.util.List<UserProfile> gpsTrackers;
  private java.util.List<UserProfile> ipWebcams;


  public ManagedEntitiesMessage()
  {
    super();
  }


  /**
   * Compares the five lists null-safely in declaration order, and the first mismatch decides. Each
   * comparison uses the list's own equals, so element order and the elements' equals matter.
   */
  @Override
  public boolean equals(Object object)
  {
    ManagedEntitiesMessage instance = null;
    boolean is_equal = true;

    if( this == object )
      is_equal = true;
    else if( object instanceof ManagedEntitiesMessage )
    {
      instance = (ManagedEntitiesMessage) object;
      if( this.users == null ? instance.users != null : !this.users.equals( instance.users ) )
        is_equal = false;
      else if( this.groups == null ? instance.groups != null : !this.groups.equals( instance.groups ) )
        is_equal = false;
      else if( this.apps == null ? instance.apps != null : !this.apps.equals( instance.apps ) )
        is_equal = false;
      else if( this.gpsTrackers == null ? instance.gpsTrackers != null : !this.gpsTrackers.equals( instance.gpsTrackers ) )
        is_equal = false;
      else if( this.ipWebcams == null ? instance.ipWebcams != null : !this.ipWebcams.equals( instance.ipWebcams ) )
        is_equal = false;
    }
    else
      is_equal = false;

    return is_equal;
  }


  /**
   * A null list is left out of the map, so an instance from the no-argument constructor yields an
   * empty map.
   */
  @Override
  public Map<String, Object> toMap()
    throws java.lang.Exception
  {
    HashMap<String, Object> location;

    location = new HashMap<>();
    if( users != null )
    {
      location.put( "users", SerializableModel.toMapList( users ) );
    }
    if( groups != null )
    {
      location.put( "groups", SerializableModel.toMapList( groups ) );
    }
    if( apps != null )
    {
      location.put( "apps", SerializableModel.toMapList( apps ) );
    }
    if( gpsTrackers != null )
    {
      location.put( "gps_trackers", SerializableModel.toMapList( gpsTrackers ) );
    }
    if( ipWebcams != null )
    {
      location.put( "ip_webcams", SerializableModel.toMapList( ipWebcams ) );
    }
    return location;
  }


  @Override
  public String serialize(DataBuffer buffer)
    throws java.lang.Exception
  {
    writeLists( buffer );
    return buffer.toString();
  }


  @Override
  public String toString()
  {
    String result;

    result = "Users : " + users;
    result += ", Groups : " + groups;
    result += ", Apps : " + apps;
    result += ", GpsTrackers : " + gpsTrackers;
    result += ", IpWebcams : " + ipWebcams;
    return result + "\n";
  }


  /**
   * Each list is replaced by what readList returns for its key. gpsTrackers and ipWebcams use
   * their own UserProfile prototypes even though their element type matches users.
   */
  public void readLists(DataBuffer buffer)
  {
    users = new UserProfile().readList( buffer, "users", false );
    groups = new GroupInfo().readList( buffer, "groups", false );
    apps = new SbCodeName().readList( buffer, "apps", false );
    gpsTrackers = new UserProfile().readList( buffer, "gps_trackers", false );
    ipWebcams = new UserProfile().readList( buffer, "ip_webcams", false );
  }


  /**
   * Unlike toMap, every key is written without a null check, and each list is first turned into a
   * list of maps by toMapList.
   */
  public void writeLists(final DataBuffer buffer)
    throws Exception
  {
    buffer.putCollection( "users", SerializableModel.toMapList( users ) );
    buffer.putCollection( "groups", SerializableModel.toMapList( groups ) );
    buffer.putCollection( "apps", SerializableModel.toMapList( apps ) );
    buffer.putCollection( "gps_trackers", SerializableModel.toMapList( gpsTrackers ) );
    buffer.putCollection( "ip_webcams", SerializableModel.toMapList( ipWebcams ) );
  }


  public ManagedEntitiesMessage(DataBuffer buffer)
    throws java.lang.Exception
  {
    readLists( buffer );
  }


  /**
   * Works on a copy of the buffer pointed at the entry under key: its text as the source when
   * serialized is true, its raw value otherwise. readLists then reads the five keys from that
   * nested entry.
   */
  public ManagedEntitiesMessage(final DataBuffer buffer, final String key, final boolean serialized)
    throws Exception
  {
    DataBuffer buffer1;

    buffer1 = buffer.copy();
    if( serialized )
      buffer1.setSource( buffer.getText( key ) );
    else
      buffer1.setValue( buffer.getRaw( key ) );
    readLists( buffer1 );
  }


  /**
   * Stores the given lists by reference, with no copying and no null checks.
   */
  public ManagedEntitiesMessage(java.util.List<UserProfile> users, java.util.List<GroupInfo> groups, java.util.List<SbCodeName> apps, java.util.List<UserProfile> gpsTrackers, java.util.List<UserProfile> ipWebcams)
  {
    this.users = users;
    this.groups = groups;
    this.apps = apps;
    this.gpsTrackers = gpsTrackers;
    this.ipWebcams = ipWebcams;
  }


  public void setGpsTrackers(java.util.List<UserProfile> gpsTrackers)
  {
    this.gpsTrackers = gpsTrackers;
  }


  public void setGroups(java.util.List<GroupInfo> groups)
  {
    this.groups = groups;
  }


  public void setIpWebcams(java.util.List<UserProfile> ipWebcams)
  {
    this.ipWebcams = ipWebcams;
  }


  public void setUsers(java.util.List<UserProfile> users)
  {
    this.users = users;
  }


  /**
   * Hashes exactly the five lists that equals compares.
   */
  @Override
  public int hashCode()
  {
    return java.util.Objects.hash( this.users, this.groups, this.apps, this.gpsTrackers, this.ipWebcams );
  }


  @Override
  public ManagedEntitiesMessage parse(DataBuffer buffer)
    throws java.lang.Exception
  {
    return new ManagedEntitiesMessage( buffer );
  }


  public java.util.List<SbCodeName> getApps()
  {
    return apps;
  }


  public java.util.List<UserProfile> getGpsTrackers()
  {
    return gpsTrackers;
  }


  public java.util.List<GroupInfo> getGroups()
  {
    return groups;
  }


  public java.util.List<UserProfile> getIpWebcams()
  {
    return ipWebcams;
  }


  public java.util.List<UserProfile> getUsers()
  {
    return users;
  }


  public void setApps(java.util.List<SbCodeName> apps)
  {
    this.apps = apps;
  }

}
