package ad.download;

public class Result {
}
