package j3.c;

/** Why events were dropped. */
public enum a_2 {
    INVALID_PAYLOD
}
