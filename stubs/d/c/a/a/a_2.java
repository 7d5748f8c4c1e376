package d.c.a.a;

/** Stand-in for the billing client's acknowledge parameters: developer payload a, purchase token b. */
public class a_2 {
    public String a;
    public String b;

    public a_2(String developerPayload) {
        a = developerPayload;
    }
}
