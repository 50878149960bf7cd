package standin;

/**
 * Stand-in for the call server (the app's TmoneyApi / TaxiApi: form POSTs of *.do with the field
 * {@code req}, the Base64 of the request's JSON; JSON replies with {@code err_code}).
 */
class TaxiServer {
	static void install(StandInServer server) {
	}
}
