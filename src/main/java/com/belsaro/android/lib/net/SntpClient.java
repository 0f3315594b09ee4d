package com.belsaro.android.lib.net;

import com.belsaro.android.lib.log.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple NTP client (SNTP, RFC 4330) over UDP port 123. Call requestTime, then getNtpTime.
 */
public class SntpClient {

	private static final int NTP_PORT = 123;
	private static final int NTP_PACKET_SIZE = 48;

	// Offsets of the fields in the packet
	private static final int ORIGINATE_TIME_OFFSET = 24;
	private static final int RECEIVE_TIME_OFFSET = 32;
	private static final int TRANSMIT_TIME_OFFSET = 40;

	private static final int NTP_VERSION = 3;
	private static final int NTP_MODE_CLIENT = 3;
	private static final int NTP_MODE_SERVER = 4;
	private static final int NTP_LEAP_NOSYNC = 3;

	// Unix time (ms) of the two NTP eras: 1 Jan 1900 and 7 Feb 2036 06:28:16 UTC
	private static final long OFFSET_1900_MS = -2208988800000L;
	private static final long OFFSET_2036_MS = 2085978496000L;

	// Time computed from the last answer, in ms since 1970
	private long ntpTime = 0;

	/**
	 * Asks the time to host. Returns true when a valid answer arrived within timeoutMs; the time
	 * is then read with getNtpTime.
	 */
	public boolean requestTime(String host, int timeoutMs) {
		DatagramSocket socket = null;
		try {
			InetAddress address = InetAddress.getByName(host);
			socket = new DatagramSocket();
			socket.setSoTimeout(timeoutMs);

			// Request: LI 0, version, client mode; transmit time is our time T1
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			buffer[0] = (byte) (NTP_VERSION << 3 | NTP_MODE_CLIENT);
			long requestTime = System.currentTimeMillis();
			writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
			byte[] sentTime = new byte[8];
			System.arraycopy(buffer, TRANSMIT_TIME_OFFSET, sentTime, 0, 8);

			socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

			byte[] answer = new byte[NTP_PACKET_SIZE];
			DatagramPacket response = new DatagramPacket(answer, answer.length);
			socket.receive(response);
			// T4
			long responseTime = System.currentTimeMillis();

			if (response.getLength() < NTP_PACKET_SIZE) {
				Log.println("SntpClient - Short answer from " + host);
				return false;
			}

			int leap = (answer[0] >> 6) & 0x3;
			int mode = answer[0] & 0x7;
			int stratum = answer[1] & 0xff;
			if (leap == NTP_LEAP_NOSYNC || mode != NTP_MODE_SERVER || stratum < 1 || stratum > 15) {
				// stratum 0 is a kiss-o'-death answer
				Log.println("SntpClient - Invalid answer from " + host + " (leap " + leap + ", mode " + mode + ", stratum " + stratum + ")");
				return false;
			}

			// The server copies our transmit time into the originate time
			for (int i = 0; i < 8; i++) {
				if (answer[ORIGINATE_TIME_OFFSET + i] != sentTime[i]) {
					Log.println("SntpClient - Answer from " + host + " is not for this request");
					return false;
				}
			}

			long transmitTs = readUnsigned32(answer, TRANSMIT_TIME_OFFSET);
			if (transmitTs == 0) {
				Log.println("SntpClient - Zero transmit time from " + host);
				return false;
			}

			// T2 and T3
			long receiveTime = readTimeStamp(answer, RECEIVE_TIME_OFFSET);
			long transmitTime = readTimeStamp(answer, TRANSMIT_TIME_OFFSET);

			// RFC 4330: offset = ((T2 - T1) + (T3 - T4)) / 2
			long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
			ntpTime = responseTime + clockOffset;

			return true;
		} catch (Exception e) {
			Log.printException(this, e);
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	// Time of the last valid answer, in ms since 1970
	public long getNtpTime() {
		return ntpTime;
	}

	private long readUnsigned32(byte[] buffer, int offset) {
		return ((long) (buffer[offset] & 0xff) << 24)
				| ((long) (buffer[offset + 1] & 0xff) << 16)
				| ((long) (buffer[offset + 2] & 0xff) << 8)
				| ((long) (buffer[offset + 3] & 0xff));
	}

	// NTP timestamp (seconds and fraction) to ms since 1970
	private long readTimeStamp(byte[] buffer, int offset) {
		long seconds = readUnsigned32(buffer, offset);
		long fraction = readUnsigned32(buffer, offset + 4);
		// Seconds with the high bit clear are in the era starting in 2036
		long base = ((seconds & 0x80000000L) != 0) ? OFFSET_1900_MS : OFFSET_2036_MS;
		return base + seconds * 1000 + ((fraction * 1000L) >>> 32);
	}

	// ms since 1970 to NTP timestamp
	private void writeTimeStamp(byte[] buffer, int offset, long time) {
		long base = (time < OFFSET_2036_MS) ? OFFSET_1900_MS : OFFSET_2036_MS;
		long ms = time - base;
		long seconds = ms / 1000;
		long fraction = ((ms % 1000) << 32) / 1000;

		buffer[offset] = (byte) (seconds >> 24);
		buffer[offset + 1] = (byte) (seconds >> 16);
		buffer[offset + 2] = (byte) (seconds >> 8);
		buffer[offset + 3] = (byte) seconds;
		buffer[offset + 4] = (byte) (fraction >> 24);
		buffer[offset + 5] = (byte) (fraction >> 16);
		buffer[offset + 6] = (byte) (fraction >> 8);
		buffer[offset + 7] = (byte) fraction;
	}

}
