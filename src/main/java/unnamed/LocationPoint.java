package unnamed;

/** One location fix as it goes into the properties model. */
public final class LocationPoint {
    public Double lat;
    public Double log;
    public Float accuracy;
    public Integer type;
    public Boolean background;
    public Long timeStamp;
}
