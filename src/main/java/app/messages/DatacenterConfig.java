package app.messages;

import java.util.List;

/**
 * One datacenter of the routing, as the connection code uses it: its name, whether it is the
 * active one, the web scheme with its ports, and the hosts with their event socket ports.
 */
public class DatacenterConfig
{
    private String        name;
    private boolean       active;
    private String        scheme;
    private List<String>  hosts;
    private List<Integer> ports;
    private List<Integer> webPorts;

    public String getIdentifier()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getHttpProtocol()
    {
        return scheme;
    }

    public void setScheme(String scheme)
    {
        this.scheme = scheme;
    }

    public List<String> getHosts()
    {
        return hosts;
    }

    public void setHosts(List<String> hosts)
    {
        this.hosts = hosts;
    }

    public List<Integer> getTcpPorts()
    {
        return ports;
    }

    public void setPorts(List<Integer> ports)
    {
        this.ports = ports;
    }

    public List<Integer> getHttpPorts()
    {
        return webPorts;
    }

    public void setWebPorts(List<Integer> webPorts)
    {
        this.webPorts = webPorts;
    }

    @Override
    public String toString()
    {
        return name + (active ? " (active) " : " ") + scheme + " " + hosts + " " + ports + " " + webPorts;
    }
}
