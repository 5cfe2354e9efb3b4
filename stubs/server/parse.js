// Stand-in for the app's Parse backend: the real parse-server from npm on PostgreSQL.
// Settings come from the environment (stubs/servers.sh exports src/main/assets/settings.properties).
const { ParseServer } = require('parse-server');
const e = process.env;

ParseServer.startApp({
  databaseURI: e.PG_URL,
  appId: e.PARSE_APP_ID,
  clientKey: e.PARSE_CLIENT_KEY,
  masterKey: e.PARSE_MASTER_KEY,
  serverURL: e.PARSE_SERVER_URL,
  mountPath: '/parse',
  port: 1337,
  host: '127.0.0.1',
  allowClientClassCreation: true,
  // new users are readable by everyone (the app reads other users by objectId and username)
  enforcePrivateUsers: false,
});
