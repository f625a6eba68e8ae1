package sdk.net.http;

public class TlsSocketFactory {
}
