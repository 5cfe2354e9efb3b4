// Seeds the stand-in Parse server from seed.json through the REST API with the master key.
// Runs only when DataVideo is empty. "${MEDIA_URL}" in seed.json becomes the media server's address;
// an Oneriler animeId written as {"DiziAdi": name} becomes the objectId of that DataVideo row.
const fs = require('fs');
const e = process.env;
const headers = { 'X-Parse-Application-Id': e.PARSE_APP_ID, 'X-Parse-Master-Key': e.PARSE_MASTER_KEY, 'Content-Type': 'application/json' };

async function call(method, path, body) {
  const res = await fetch(e.PARSE_SERVER_URL + path, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(method + ' ' + path + ': ' + JSON.stringify(json));
  return json;
}

async function main() {
  // (a master-key count without a where clause is PostgreSQL's estimate, so look for one row)
  if ((await call('GET', 'classes/DataVideo?limit=1')).results.length) return console.log('seed: DataVideo has rows, nothing to do');
  const seed = JSON.parse(fs.readFileSync(__dirname + '/seed.json', 'utf8').split('${MEDIA_URL}').join(e.MEDIA_URL));
  const ids = {};
  for (const row of seed.DataVideo) ids[row.DiziAdi] = (await call('POST', 'classes/DataVideo', row)).objectId;
  for (const cls of ['Oneriler', 'Yorumlar', 'DataCharacter', 'Notfications']) {
    for (const row of seed[cls]) {
      if (row.animeId && row.animeId.DiziAdi) row.animeId = ids[row.animeId.DiziAdi];
      await call('POST', 'classes/' + cls, row);
    }
  }
  await call('PUT', 'config', { params: seed.config });
  console.log('seed: done', ids);
}

main().catch((err) => { console.error(err); process.exit(1); });
