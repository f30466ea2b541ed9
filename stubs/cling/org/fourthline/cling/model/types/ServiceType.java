// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: a service type such as AVTransport:1.
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /** Same namespace and type, at this version or later. */
    public boolean implementsVersion(ServiceType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceType)) return false;
        ServiceType other = (ServiceType) o;
        return version == other.version && namespace.equals(other.namespace) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return (namespace.hashCode() * 31 + type.hashCode()) * 31 + version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
