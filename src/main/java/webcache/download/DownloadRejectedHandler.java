package webcache.download;

public class DownloadRejectedHandler {
}
