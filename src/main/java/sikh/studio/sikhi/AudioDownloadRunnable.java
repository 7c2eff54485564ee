/*
 * Downloads one audio file over plain HTTP on a background thread and streams its body into a
 * "_temp" file in the app's external files directory. It opens a socket to GlobalApp.host, writes
 * the GET request by hand, reads the status and headers, then copies exactly Content-Length bytes.
 * While it runs it sets the service's downloading flag and sends "downloading" broadcasts with a
 * percentage. On success it sends "downloading_completed". On any exception it closes the streams,
 * cancels the download notification, deletes the partial file and clears the flag.
 */
package sikh.studio.sikhi;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

class AudioDownloadRunnable implements Runnable {
    final DownloaderService service;
    /**
     * Requested as /audio/<fileName> and stored locally as fileName plus "_temp".
     */
    final String fileName;
    /**
     * Sent back only in progress broadcasts, as "path_name".
     */
    final String path;
    /**
     * Sent back only in the completion broadcast, so the receiver can tell which item finished.
     */
    final int position;

    AudioDownloadRunnable(DownloaderService downloaderService, String fileName, String path, int position) {
        this.service = downloaderService;
        this.fileName = fileName;
        this.path = path;
        this.position = position;
    }

    @Override
    public void run() {
        int readBytes;
        Socket socket = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Set first, so the flag is already up if the connection fails. Both the success path
            // and the catch block clear it again.
            this.service.downloading = true;
            // Port 80 with no TLS. The request and headers below are written as raw text.
            socket = new Socket(GlobalApp.host, 80);
            PrintWriter printWriter = new PrintWriter(socket.getOutputStream());
            DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
            printWriter.println("GET /audio/" + fileName + " HTTP/1.1");
            // HTTP/1.1 requires a Host header, and the empty println after it ends the request
            // headers.
            printWriter.println("Host: " + GlobalApp.host);
            printWriter.println();
            printWriter.flush();
            File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + service.getPackageName() + File.separator + "files" + File.separator + fileName + "_temp");
            fileOutputStream = new FileOutputStream(file);
            // A 1,000,000-byte buffer, so one read never copies more than that.
            byte[] bytes = new byte[1000000];
            long downloadedSize = 0;
            long contentLength = 0;
            // Read the response headers up to the blank line, then the body
            while (true) {
                String line = dataInputStream.readLine();
                // Headers are read until an empty line or the end of the stream. A status other
                // than 200 fails the download; of the headers only Content-Length is kept.
                if (!(line == null || line.equals(""))) {
                    if (line.startsWith("HTTP/") && !line.split(" ")[1].equals("200")) {
                        throw new IOException("Server answered " + line);
                    }
                    if (line.startsWith("Content-Length")) {
                        StringTokenizer stringTokenizer = new StringTokenizer(line);
                        stringTokenizer.nextToken();
                        contentLength = Long.parseLong(stringTokenizer.nextToken());
                    }
                } else {
                    do {
                        // Never asks for more than the bytes still due. This means the read stops
                        // at the body's end even if the connection stays open.
                        int toRead = (int) Math.min(bytes.length, contentLength - downloadedSize);
                        readBytes = dataInputStream.read(bytes, 0, toRead);
                        // A -1 before contentLength is reached goes to the catch block, which
                        // deletes the partial file.
                        if (readBytes < 0) {
                            throw new EOFException("Connection closed before the whole file was received");
                        }
                        fileOutputStream.write(bytes, 0, readBytes);
                        downloadedSize += readBytes;
                        // Example: with contentLength 2,000,000, after 100,000 bytes this gives
                        // (100 * 100,000) / 2,000,000 = 5.
                        int percentage = (int) ((100 * downloadedSize) / contentLength);
                        // A broadcast goes out only when the whole-number percentage is a multiple
                        // of 5. The same value can be sent after several reads, and one large read
                        // can jump past a multiple.
                        if (percentage % 5 == 0) {
                            Intent intent = new Intent("downloading");
                            intent.putExtra("percentage", percentage);
                            intent.putExtra("path_name", path);
                            service.sendBroadcast(intent);
                        }
                    } while (downloadedSize < contentLength);
                    // Cleared before the streams close and before the completion broadcast is
                    // sent.
                    service.downloading = false;
                    dataInputStream.close();
                    printWriter.close();
                    fileOutputStream.close();
                    Intent intent = new Intent("downloading_completed");
                    intent.putExtra("position", position);
                    intent.putExtra("filename", fileName);
                    service.sendBroadcast(intent);
                    // Leaves run() straight after the body. Closing the socket's input stream also
                    // closes the socket.
                    return;
                }
            }
        } catch (Exception e) {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(DownloadReceiver.NOTIFICATION_ID);
            // Rebuilds the exact temp path used when the file was opened, so a partly written file
            // does not stay behind.
            new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + service.getPackageName() + File.separator + "files" + File.separator + fileName + "_temp").delete();
            service.downloading = false;
            e.printStackTrace();
        }
    }
}
