/*
 * Sends GET, POST and signed POST requests built by HttpRequests, subscribed on the network
 * scheduler with results observed on the main thread. A ResponseDispatcher wraps the two
 * callbacks: an HTTP 200 hands the body to onSuccess, any other status calls onFailure with the
 * response and a null error, and a thrown error calls onFailure with a null response through the
 * fail helpers. The signed variant first computes a signature over a copy of the params plus the
 * app secret, then posts the params with that signature added. Each call returns a RequestHandle
 * around the subscription's Disposable.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.security.DigestException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignedRequests{
    public static<T> RequestHandle getSigned(String url,String apiParams,ResponseParser<T> successCallback,FetchCallback<T> fetchCallback){
        ResponseDispatcher<T> holder=new ResponseDispatcher<>(successCallback,fetchCallback);
        Disposable d=RxSingle.create(HttpRequests.get(url,apiParams)).subscribeOn(AppSchedulers.network()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new RxConsumer<HttpClient.Response<String>>(){
            @Override
            public void accept(HttpClient.Response<String> response){
                if(response.code==HttpURLConnection.HTTP_OK){
                    String json=response.body;
                    holder.onSuccess(json);
                }else{
                    // Non-200 statuses such as 404 or 500 arrive here as a response, not as an
                    // error.
                    holder.onFailure(response,null);
                }
            }
        },error->{
            failSigned(holder,error);
        });
        return new RxRequestHandle(d);
    }
    public static<T> RequestHandle postSigned(String url,Map<String,String> postParams,ResponseParser<T> successCallback,FetchCallback<T> fetchCallback){
        ResponseDispatcher<T> holder=new ResponseDispatcher<>(successCallback,fetchCallback);
        Disposable d=RxSingle.create(HttpRequests.post(url,postParams)).subscribeOn(AppSchedulers.network()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new RxConsumer<HttpClient.Response<String>>(){
            @Override
            public void accept(HttpClient.Response<String> response){
                if(response.code==HttpURLConnection.HTTP_OK){
                    String json=response.body;
                    holder.onSuccess(json);
                }else{
                    holder.onFailure(response,null);
                }
            }
        },error->{
            failPost(holder,error);
        });
        return new RxRequestHandle(d);
    }
    /**
     * The signature step is subscribed on the background scheduler, and flatMap sends the POST
     * only after it emits a signature.
     */
    public static<T> RequestHandle postSignedWithSignature(String url,Map<String,String> postedParams,String appKey,ResponseParser<T> successCallback,FetchCallback<T> fetchCallback){
        ResponseDispatcher<T> holder=new ResponseDispatcher<>(successCallback,fetchCallback);
        Disposable d=SignedRequests.computeSignature(postedParams,appKey).subscribeOn(RxSchedulers.background()).flatMap(signature->SignedRequests.sendWithSignature(postedParams,url,signature)).subscribeOn(AppSchedulers.network()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new RxConsumer<HttpClient.Response<String>>(){
            @Override
            public void accept(HttpClient.Response<String> response){
                if(response.code==200){
                    String json=response.body;
                    holder.onSuccess(json);
                }else{
                    holder.onFailure(response,null);
                }
            }
        },error->{
            failGet(holder,error);
        });
        return new RxRequestHandle(d);
    }
    public static RxSingle<String> computeSignature(Map<String,String> params,String appKey){
        return RxSingle.create(emitter->{
            signParams(params,appKey,emitter);});
    }
    public static RxSingleSource sendWithSignature(Map postParams,String url,String signature){
        // Writes into the caller's map itself, so after the call postedParams contains the
        // signature entry.
        postParams.put("signature",signature);
        return RxSingle.create(HttpRequests.post(url,postParams));
    }
    public static void failSigned(ResponseDispatcher holder,Throwable error){
        // A null response marks a thrown error, telling it apart from a non-200 reply.
        holder.onFailure(null,error);
    }
    public static void signParams(Map params,String appSecret,RxEmitter emitter)throws Exception{
        try{
            // Signing a copy keeps appSecret out of the map that is later posted; only the
            // signature is added there.
            Map signedParam=new HashMap();
            for(Iterator j=params.keySet().iterator();j.hasNext();){
                String key=(String)j.next();
                signedParam.put(key,params.get(key));
            }
            signedParam.put("appSecret",appSecret);
            String resultStr=Signer.sign(signedParam);
            emitter.onSuccess(resultStr);
        }catch(DigestException e){
            // A DigestException becomes a plain Exception with a fixed message, without the
            // original as cause.
            throw new Exception("signature error");
        }

    }
    public static void failGet(ResponseDispatcher holder,Throwable error){
        holder  .onFailure(null,error);
    }
    public static void failPost(ResponseDispatcher holder,Throwable error){
        holder.onFailure(null,error);
    }
}
