package d3;

/** Priority of a transport context. */
public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
