package ad.launch;

public class AdStatReporter {
}
